/*
 * Shows a list of stores and marks each one on a map, in the user's chosen language. onCreate asks
 * for the map, builds the list and starts getStoreListApiCall, which may first show a cached list
 * and then always asks the server. Both paths end in loadStoreLocationResponse, which refills the
 * list that the adapter also holds and adds map markers if the map already exists. onMapReady adds
 * markers for stores listed before it ran. Tapping a row moves the camera to that store, and
 * tapping a marker opens the Google Maps app at that point.
 */
package com.prirarex.storeLocation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.prirarex.R;
import com.prirarex.common.SharedPrefsProvider;
import com.prirarex.common.base.BaseActivity;
import com.prirarex.common.base.BaseLinearLayoutManager;
import com.prirarex.common.base.BaseTextView;
import com.prirarex.common.utils.Utils;
import com.prirarex.network.ErrorListener;
import com.prirarex.network.RetrofitHelper;
import com.prirarex.utils.LocaleHelper;
import com.prirarex.utils.MyContextWrapper;
import com.prirarex.utils.UserSessionManager;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Activity to handle the locations list and view the location in google maps with pointer.
 */

public class StoreLocationActivity extends BaseActivity implements GoogleMap.OnMarkerClickListener,
        OnMapReadyCallback, StoreLocationListAdapter.OnItemClick {

    @BindView(R.id.store_locator_rv)
    RecyclerView mStoreLocationList;
    @BindView(R.id.store_location_ll)
    LinearLayout mStoreLocationLl;
    @BindView(R.id.progress_rl)
    RelativeLayout mProgressRl;
    @BindView(R.id.main_rl)
    RelativeLayout mMainRl;
    @BindView(R.id.store_location_swipe)
    SwipeRefreshLayout mSwipeRefreshStoreLocations;
    @BindView(R.id.no_internet_ll)
    LinearLayout mNoInternetLl;
    @BindView(R.id.no_connection_text)
    BaseTextView mTvNoConnection;

    /**
     * The same list instance is handed to the adapter in setRecyclerView and refilled in place by
     * loadStoreLocationResponse, so notifyDataSetChanged is enough for the rows to follow. It
     * stays null until setRecyclerView runs.
     */
    private ArrayList<StoreLocation> mStoreLocations;
    private StoreLocationListAdapter mAdapter;
    private Context mContext;
    private Handler mHandler;
    /**
     * Null until onMapReady. Every marker or camera call checks it first or runs only after it is
     * set.
     */
    private GoogleMap mGoogleMap;
    /**
     * The French or English string resource, picked from the session language. It is sent to the
     * API and also ends each cache key, so each language keeps its own cached list and timestamp.
     */
    private String language;
    /**
     * Holds the position of the last tapped row, set in onItemClick.
     */
    private LatLng latLng;
    private SharedPrefsProvider mSharedPrefsProvider;

    /**
     * While posted, this reposts itself on mHandler every 1000 ms. onResume starts the loop and
     * onPause removes it.
     */
    private Runnable mStoreLocationCallBack = new Runnable() {
        @Override
        public void run() {
            mHandler.postDelayed(mStoreLocationCallBack, 1000);
        }
    };

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the stored language before the activity uses it, so every
        // resource and string it loads resolves in that language.
        super.attachBaseContext(MyContextWrapper.wrap(newBase, LocaleHelper.getLanguageType(newBase)));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_location);
        // Binding must follow setContentView, because the views are looked up in that layout.
        ButterKnife.bind(this);
        setToolbar(R.string.title_store_location, true);
        mContext = this;

        UserSessionManager userSessionManager = new UserSessionManager(this);
        // Any session language other than LANGUAGE_FRENCH falls back to the English resource.
        language = (userSessionManager.getLanguage().equals(UserSessionManager.LANGUAGE_FRENCH) ?
                getResources().getString(R.string.french_lang) : getResources().getString(R.string.english_lang));
        mSharedPrefsProvider = new SharedPrefsProvider(mContext);
        checkConnection();
        // The map arrives later in onMapReady, which marks the stores loaded until then.
        initMap();
        // Must run before getStoreListApiCall, because the cached path calls
        // loadStoreLocationResponse at once, and that method clears mStoreLocations and notifies
        // mAdapter.
        setRecyclerView();
        getStoreListApiCall();
        // Created here so it exists before onResume, which follows onCreate, posts the callback to
        // it.
        mHandler = new Handler();

        // Pull-to-refresh stays off until the first successful response turns it on in
        // responseConsumer.
        mSwipeRefreshStoreLocations.setEnabled(false);
        mSwipeRefreshStoreLocations.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshStoreLocations.setRefreshing(true);
                // A pull runs the whole fetch again: cached display if fresh, then the network
                // request. The spinner is stopped in responseConsumer.
                getStoreListApiCall();
            }
        });
    }

    private void checkConnection() {
        // Only toggles the no-internet panel. The map, list and fetch set up afterwards in
        // onCreate still run.
        if (!Utils.isNetworkAvailable(this)) {
            mTvNoConnection.setText(R.string.cannot_connect_to_internet);
            mNoInternetLl.setVisibility(View.VISIBLE);
        } else mNoInternetLl.setVisibility(View.GONE);
    }

    /**
     * Shows cached locations first and then always requests fresh ones. The cache is read only
     * when a saved timestamp exists for the current language and is fresh; a cached file that
     * reads as null is skipped, and the network request is made in every case.
     */
    private void getStoreListApiCall() {
        mSharedPrefsProvider = new SharedPrefsProvider(mContext);
        // For a language value L, the timestamp key is last_cached_time_store_L and the content
        // key is content_L.
        if (!TextUtils.isEmpty(mSharedPrefsProvider.getStringFromPreferences(StoreLocationCache.lastCachedTimeKey
                + "_" + language))) {
            try {
                // The timestamp is saved with Date.toLocaleString and parsed with the same date and
                // time format. A ParseException skips the cached display but still falls through to
                // the network request.
                Date date = DateFormat.getDateTimeInstance().parse(mSharedPrefsProvider
                        .getStringFromPreferences(StoreLocationCache.lastCachedTimeKey + "_"
                                + language));
                // toHours truncates. A gap of 262,799,000 ms (72 h 59 min 59 s) gives 72 and
                // counts as fresh, while 262,800,000 ms gives 73 and skips reading the file.
                long hours = TimeUnit.MILLISECONDS.toHours((new Date().getTime() - date.getTime()));
                Object cached = hours <= 72 ? SharedPrefsProvider.readCachedFile(mContext,
                        StoreLocationCache.cachedContentKey + "_" + language) : null;
                if (cached != null) {
                    StoreLocationCache.storeLocations.clear();
                    // The cast matches what responseConsumer writes to the same key: a list of
                    // Content, which is Serializable for this reason.
                    StoreLocationCache.storeLocations.addAll((List<StoreLocationResponse.Content>) cached);
                    // An empty cached list shows nothing and leaves the progress view as it was.
                    if (StoreLocationCache.storeLocations.size() > 0) {
                        loadStoreLocationResponse(StoreLocationCache.storeLocations);
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // The request is made whether or not cached data was shown. A successful response then
        // replaces that data on screen.
        Observable<StoreLocationResponse> observable = RetrofitHelper.getApiService()
                .storeLocation(getResources().getString(R.string.access_key), language);

        Consumer<StoreLocationResponse> responseConsumer = new Consumer<StoreLocationResponse>() {
            @Override
            public void accept(@NonNull StoreLocationResponse storeLocationResponse) {
                mSwipeRefreshStoreLocations.setEnabled(true);
                mSwipeRefreshStoreLocations.setRefreshing(false);
                // The static list is replaced with the fresh content before it is written to the
                // file, so memory and file hold the same items.
                StoreLocationCache.storeLocations.clear();
                StoreLocationCache.storeLocations.addAll(storeLocationResponse.getContent());
                try {
                    mSharedPrefsProvider.createCachedFile(mContext, StoreLocationCache.cachedContentKey + "_"
                            + language, StoreLocationCache.storeLocations);
                    // Both writes share one try block. If createCachedFile throws, the timestamp
                    // is not saved, and the list is still shown below.
                    mSharedPrefsProvider.savePreferences(StoreLocationCache.lastCachedTimeKey + "_" +
                            language, new Date().toLocaleString());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                loadStoreLocationResponse(storeLocationResponse.getContent());
            }

        };
        // The no-connection panel appears only when nothing is listed, so stores already shown
        // from the cache stay visible after a failed request. Its text depends on whether a
        // network is available.
        ErrorListener errorListener = new ErrorListener() {
            @Override
            public void onError(int code, @NonNull String error) {
                mProgressRl.setVisibility(View.GONE);
                showErrorMessage(error);
                if (mStoreLocations.size() <= 0) {
                    if (!Utils.isNetworkAvailable(StoreLocationActivity.this)) {
                        mTvNoConnection.setText(R.string.cannot_connect_to_internet);
                        mNoInternetLl.setVisibility(View.VISIBLE);
                    } else {
                        mTvNoConnection.setText(R.string.request_cannot_fulfilled);
                        mNoInternetLl.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        // The subscription is handed to the base activity through addSubscription.
        addSubscription(RetrofitHelper.makeApiCall(mContext, observable, responseConsumer, errorListener));
    }

    private void initMap() {
        // The layout must contain a SupportMapFragment with this id. getMapAsync later calls
        // onMapReady on this activity.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    /**
     * Entry point for other screens; no extras are passed.
     */
    public static void launchActivity(Context context) {
        context.startActivity(new Intent(context, StoreLocationActivity.class));
    }

    /**
     * Shows the main layout, hides the progress view, then rebuilds the store list and markers
     * from the given content.
     */
    private void loadStoreLocationResponse(@NonNull List<StoreLocationResponse.Content> storeLocationResponse) {
        mMainRl.setVisibility(View.VISIBLE);
        mProgressRl.setVisibility(View.GONE);
        // The index in latLngs matches the loop index, because the list starts empty and gets
        // exactly one entry per iteration.
        ArrayList<LatLng> latLngs = new ArrayList<>();
        mStoreLocationLl.setVisibility(View.VISIBLE);
        mStoreLocations.clear();
        latLngs.clear();
        // Clearing first keeps a cached load followed by a network load, or a refresh, from
        // leaving duplicate markers.
        if (mGoogleMap != null) mGoogleMap.clear();
        for (int i = 0; i < storeLocationResponse.size(); i++) {
            StoreLocation storeLocation = new StoreLocation(storeLocationResponse.get(i).getStoreLocationTitle(),
                    storeLocationResponse.get(i).getStoreLocationCity(),
                    storeLocationResponse.get(i).getStoreLocationAddress(),
                    storeLocationResponse.get(i).getStoreLocationEmail(),
                    storeLocationResponse.get(i).getStoreLocationPhone(),
                    storeLocationResponse.get(i).getStoreLatitude(),
                    storeLocationResponse.get(i).getStoreLongitude());
            mStoreLocations.add(storeLocation);
            latLngs.add(new LatLng(storeLocationResponse.get(i).getStoreLatitude(),
                    storeLocationResponse.get(i).getStoreLongitude()));
            if (mGoogleMap != null) {
                // Each call moves the camera to that store at zoom 7, so after the loop the camera
                // rests on the last store.
                markStore(latLngs.get(i), storeLocationResponse.get(i).getStoreLocationTitle());
                mGoogleMap.setOnMarkerClickListener(this);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Each call makes a new list and a new adapter and attaches them. onRetryClicked calls it
     * again, replacing the earlier pair.
     */
    private void setRecyclerView() {
        mStoreLocations = new ArrayList<>();
        mAdapter = new StoreLocationListAdapter(mContext, mStoreLocations, this);
        BaseLinearLayoutManager layoutManager = new BaseLinearLayoutManager(mContext);
        mStoreLocationList.setLayoutManager(layoutManager);
        mStoreLocationList.setItemAnimator(new DefaultItemAnimator());
        mStoreLocationList.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(int position) {
        // The position comes from the tapped holder and indexes the same list the adapter shows.
        latLng = new LatLng(mStoreLocations.get(position).storeLatitude, mStoreLocations.get(position).storeLongitude);
        // Before the map is ready there is no camera to move.
        if (mGoogleMap == null) return;
        // Zoom 15 is closer than the zoom 7 markStore uses, so a row tap focuses on a single
        // store.
        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        mGoogleMap.setOnMarkerClickListener(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        // Stores listed before the map was ready get their markers now, as a load places them.
        mGoogleMap.clear();
        for (StoreLocation storeLocation : mStoreLocations) {
            markStore(new LatLng(storeLocation.storeLatitude, storeLocation.storeLongitude), storeLocation.storeTitle);
        }
        mGoogleMap.setOnMarkerClickListener(this);
    }

    /** One marker per store, titled with that store's name; the camera moves to it at zoom 7. */
    private void markStore(LatLng latLng, String title) {
        // Callers reach this only with mGoogleMap set.
        mGoogleMap.addMarker(new MarkerOptions().position(latLng).title(title));
        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 7));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Percent-escapes spaces and other reserved characters in the store title so it can sit in
        // the URI query.
        String label = Uri.encode(marker.getTitle());
        // Builds a geo URI from the marker position and the store's name. For example, latitude 1.5,
        // longitude 2.5 and "Main Store" give geo:1.5,2.5?q=1.5,2.5(Main%20Store).
        String uriBegin = "geo:" + marker.getPosition().latitude + "," + marker.getPosition().longitude;
        String query = marker.getPosition().latitude + "," + marker.getPosition().longitude + "(" + label + ")";
        String uriString = uriBegin + "?q=" + query;
        Uri uri = Uri.parse(uriString);
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
        // Limits the intent to the Google Maps app. If no activity resolves, the tap does nothing.
        intent.setPackage("com.google.android.apps.maps");
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
        // Returning true consumes the tap, so the map's default marker handling (info window,
        // centering) does not run.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the repeating callback while the activity is not in the foreground.
        mHandler.removeCallbacks(mStoreLocationCallBack);
    }

    @Override
    public void onResume() {
        super.onResume();
        mHandler.post(mStoreLocationCallBack);
    }

    @OnClick(R.id.retryBtn)
    public void onRetryClicked() {
        // With no connection, the panel stays up and nothing is reloaded. Otherwise the map
        // request, list and fetch from onCreate run again.
        if (!Utils.isNetworkAvailable(this)) {
            mTvNoConnection.setText(R.string.cannot_connect_to_internet);
            mNoInternetLl.setVisibility(View.VISIBLE);
        } else {
            mNoInternetLl.setVisibility(View.GONE);
            initMap();
            setRecyclerView();
            getStoreListApiCall();
        }
    }
}
