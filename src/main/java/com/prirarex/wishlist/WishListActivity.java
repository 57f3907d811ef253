/*
 * Shows the signed-in user's wish list as a paged RecyclerView, fetching one page at a time from
 * the API and showing a locally cached first page when offline. onCreate binds the views, builds
 * the list and adapter, then either shows a login prompt or calls wishListApiCall. The adapter's
 * load-more callback appends a null placeholder row, advances page and calls wishListApiCall
 * again. The response and error listeners share page, isLoading and hasNext with that callback:
 * they remove the placeholder before adding results, or show an empty, offline or error panel.
 * Page 1 responses are saved per language with a timestamp that the offline path checks.
 */
package com.prirarex.wishlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirarex.R;
import com.prirarex.account.AccountActivity;
import com.prirarex.common.SharedPrefsProvider;
import com.prirarex.common.base.BaseActivity;
import com.prirarex.common.base.BaseLinearLayoutManager;
import com.prirarex.common.base.BaseTextView;
import com.prirarex.common.utils.Utils;
import com.prirarex.home.HomeActivity;
import com.prirarex.network.ErrorListener;
import com.prirarex.network.RetrofitHelper;
import com.prirarex.onboarding.login.LoginActivity;
import com.prirarex.utils.LocaleHelper;
import com.prirarex.utils.MyContextWrapper;
import com.prirarex.utils.OnLoadMoreListener;
import com.prirarex.utils.SiteMessages;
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

public class WishListActivity extends BaseActivity {

    /**
     * Set at the start of onCreate, before setRecyclerView passes it to the adapter and layout
     * manager.
     */
    private Context mContext;
    @BindView(R.id.wish_list_recycler_view)
    RecyclerView mWishListRecyclerView;
    @BindView(R.id.empty_ll)
    LinearLayout mEmptyView;
    @BindView(R.id.no_products)
    BaseTextView mNoProductsTv;
    @BindView(R.id.progress_rl)
    RelativeLayout mProgressRl;
    @BindView(R.id.main_ll)
    LinearLayout mMainLl;
    @BindView(R.id.not_login_ll)
    LinearLayout mNotLoginLl;
    @BindView(R.id.no_internet_ll)
    LinearLayout mNoInternetLl;
    @BindView(R.id.no_connection_text)
    BaseTextView mTvNoConnection;
    private WishListAdapter mAdapter;
    private List<WishlistModel.Product> mWishLists;
    private UserSessionManager mSessionManager;
    private SharedPrefsProvider mSharedPrefsProvider;
    /**
     * One-based page number sent to the API. It is incremented before each load-more request and
     * decremented when that request fails, so a retry asks for the same page.
     */
    private int page = 1;
    /**
     * True while a further page is in flight. It means the last entry of mWishLists is the null
     * placeholder, which whichever listener runs first removes.
     */
    private boolean isLoading;
    /**
     * Taken from the last successful response. Load-more does nothing while it is false, so no
     * page past 1 is requested until a response reports more.
     */
    private boolean hasNext = false;
    /**
     * Only onLoadMore acts. It hands the request to the adapter once and marks it loaded, so
     * repeated scroll events are ignored until setLoaded(false) is called after data arrives or a
     * request fails.
     */
    RecyclerViewScrollListener scrollListener = new RecyclerViewScrollListener() {
        @Override
        public void onScrollDown() {

        }

        @Override
        public void onScrollUp() {

        }

        @Override
        public void onLoadMore() {
            if (!mAdapter.getLoaded()) {
                mAdapter.loadMore();
                mAdapter.setLoaded(true);
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the stored language type, so resources in this activity
        // resolve in that language.
        super.attachBaseContext(MyContextWrapper.wrap(newBase, LocaleHelper.getLanguageType(newBase)));
    }


    /**
     * Shows the no-internet panel with its message when the device is offline, and hides it
     * otherwise.
     */
    private void checkConnection() {
        if (!Utils.isNetworkAvailable(WishListActivity.this)) {
            mTvNoConnection.setText(R.string.cannot_connect_to_internet);
            mNoInternetLl.setVisibility(View.VISIBLE);
        } else {
            mNoInternetLl.setVisibility(View.GONE);
        }
    }

    public static void launchActivity(Context context) {
        context.startActivity(new Intent(context, WishListActivity.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.continue_shopping_tv)
    public void onContinueViewClicked() {
        HomeActivity.launchActivity(this);
    }

    @OnClick(R.id.please_login_tv)
    public void onLoginViewClicked() {
        AccountActivity.isFromAccountActivity = true;
        LoginActivity.launchActivity(this);
    }

    /**
     * mWishLists is the same list instance the adapter holds, so appending and notifying is enough
     * to show the rows. setLoaded(false) re-enables the scroll listener's load-more trigger.
     */
    private void loadWishListData(@NonNull List<WishlistModel.Product> products) {
        if (mAdapter != null) {
            mWishLists.addAll(products);
        }
        mMainLl.setVisibility(View.VISIBLE);
        mProgressRl.setVisibility(View.GONE);
        mAdapter.setLoaded(false);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The list is created here and handed to the adapter. All later code changes it in place and
     * notifies the adapter rather than replacing it. This must run before wishListApiCall and
     * before the load-more listener is set, since both use mAdapter.
     */
    private void setRecyclerView() {
        mWishLists = new ArrayList<>();
        mAdapter = new WishListAdapter(mWishLists, mContext);
        BaseLinearLayoutManager layoutManager = new BaseLinearLayoutManager(mContext);
        mWishListRecyclerView.setLayoutManager(layoutManager);
        mWishListRecyclerView.addOnScrollListener(scrollListener);
        mWishListRecyclerView.setAdapter(mAdapter);
    }

    private void wishListApiCall() {
        // The language string is both an API parameter and the suffix of the cache keys, so each
        // language keeps its own cached list and timestamp.
        String language = getResources().getString(mSessionManager.getLanguage().equals(UserSessionManager.LANGUAGE_FRENCH) ?
                R.string.french_lang : R.string.english_lang);
        // Offline: show the cached first page if it is at most 72 hours old
        if (!TextUtils.isEmpty(mSharedPrefsProvider.
                getStringFromPreferences(WishListCache.lastCachedKey + "_" + language))
                && !Utils.isNetworkAvailable(mContext)) {
            mMainLl.setVisibility(View.VISIBLE);
            mProgressRl.setVisibility(View.GONE);
            try {
                // The timestamp was written with Date.toLocaleString, which formats with the same
                // default date-time instance, so it parses back here.
                Date date = (DateFormat.getDateTimeInstance().parse(mSharedPrefsProvider.
                        getStringFromPreferences(WishListCache.lastCachedKey + "_" + language)));
                // For example, a cache saved 80 hours ago gives 80, which is over 72, so the
                // cached list is skipped.
                long elapsedHours = TimeUnit.MILLISECONDS.toHours((new Date().getTime() - date.getTime()));
                if (elapsedHours <= 72) {
                    WishListCache.cachedProducts.clear();
                    WishListCache.cachedProducts.addAll((List<WishlistModel.Product>)
                            SharedPrefsProvider.readCachedFile(mContext,
                                    WishListCache.productKey + "_" + language));
                    // At most ten cached products are shown; 25 cached items give subList(0, 10).
                    // The list is cleared first so cached rows are not added twice.
                    if (WishListCache.cachedProducts.size() > 0) {
                        mWishLists.clear();
                        int max = 10;
                        loadWishListData(WishListCache.cachedProducts.size() > max ?
                                WishListCache.cachedProducts.subList(0, max) : WishListCache.cachedProducts);
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The network request is built even after cached rows were shown, for the current page and
        // language.
        final UserSessionManager sessionManager = new UserSessionManager(mContext);
        Observable<WishlistModel> call = RetrofitHelper.getApiService().
                wishList(getResources().getString(R.string.access_key),
                        sessionManager.getUserId(), page, language);

        Consumer<WishlistModel> responseListener = new Consumer<WishlistModel>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull WishlistModel wishlistModel) {
                // For a further page, the null placeholder is dropped before new rows are added.
                // After the removal, the new size equals the placeholder's old index, which is
                // what notifyItemRemoved receives.
                if (isLoading) {
                    isLoading = false;
                    mWishLists.remove(mWishLists.size() - 1);
                    mAdapter.notifyItemRemoved(mWishLists.size());
                }
                if (wishlistModel.getResult().getProducts().size() > 0) {
                    // Only page 1 refreshes the cache. It replaces the in-memory list and the
                    // file, and stamps the time that the offline path compares against 72 hours.
                    if (page == 1) {
                        WishListCache.cachedProducts.clear();
                        WishListCache.cachedProducts.addAll(wishlistModel.getResult().getProducts());
                        try {
                            mSharedPrefsProvider.createCachedFile(mContext,
                                    WishListCache.productKey + "_" + language, WishListCache.cachedProducts);
                            mSharedPrefsProvider.savePreferences(
                                    WishListCache.lastCachedKey + "_" + language,
                                    new Date().toLocaleString());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    hasNext = wishlistModel.getResult().getHasNext();
                    loadWishListData(wishlistModel.getResult().getProducts());
                } else {
                    // An empty result hides the list and shows the empty panel. Its text comes
                    // from SiteMessages by key, with the bundled string also passed.
                    mWishListRecyclerView.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.VISIBLE);
                    mNoProductsTv.setText(SiteMessages.getSiteMessages(WishListActivity.this,
                            getString(R.string.key_no_product_in_wishlist),
                            getString(R.string.no_product_in_wishlist)));
                    mMainLl.setVisibility(View.VISIBLE);
                    mProgressRl.setVisibility(View.GONE);
                }
            }
        };
        ErrorListener errorListener = new ErrorListener() {
            @Override
            public void onError(int code, @NonNull String errorMessage) {
                mProgressRl.setVisibility(View.GONE);
                // A failed further page takes back its placeholder row and page number, and the
                // next scroll to the end asks for that page again.
                if (isLoading) {
                    isLoading = false;
                    mWishLists.remove(mWishLists.size() - 1);
                    mAdapter.notifyItemRemoved(mWishLists.size());
                    page--;
                    mAdapter.setLoaded(false);
                }
                // The error panel appears only when no rows are shown. Its message tells being
                // offline apart from a failed request.
                if (mWishLists.size() <= 0) {
                    if (!Utils.isNetworkAvailable(WishListActivity.this)) {
                        mTvNoConnection.setText(R.string.cannot_connect_to_internet);
                    } else {
                        mTvNoConnection.setText(R.string.request_cannot_fulfilled);
                    }
                    mNoInternetLl.setVisibility(View.VISIBLE);
                }
            }
        };
        // The subscription is registered through the base activity's addSubscription.
        addSubscription(RetrofitHelper.makeApiCall(mContext, call, responseListener, errorListener));
    }

    @OnClick(R.id.retryBtn)
    public void onRetryClicked() {
        if (!Utils.isNetworkAvailable(WishListActivity.this)) {
            mTvNoConnection.setText(R.string.cannot_connect_to_internet);
            mNoInternetLl.setVisibility(View.VISIBLE);
        } else {
            mNoInternetLl.setVisibility(View.GONE);
            wishListApiCall();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setRecyclerView, since the adapter and layout manager take this context.
        mContext = this;
        setContentView(R.layout.activity_wishlist);
        // Binding must come before any view field is used below.
        ButterKnife.bind(this);
        setToolbar(R.string.title_wishlist, true);

        mSharedPrefsProvider = new SharedPrefsProvider(this);
        mSessionManager = new UserSessionManager(this);
        setRecyclerView();
        String language = getResources().getString(mSessionManager.getLanguage().equals(UserSessionManager.LANGUAGE_FRENCH) ?
                R.string.french_lang : R.string.english_lang);
        // A user who is not logged in sees the login prompt when online, or the no-internet panel
        // when offline. No request is made in either case.
        if (!mSessionManager.isUserLoggedIn()) {
            if (Utils.isNetworkAvailable(mContext)) {
                mWishListRecyclerView.setVisibility(View.GONE);
                mMainLl.setVisibility(View.VISIBLE);
                mProgressRl.setVisibility(View.GONE);
                mNotLoginLl.setVisibility(View.VISIBLE);
            } else {
                mProgressRl.setVisibility(View.GONE);
                checkConnection();
            }
        } else {
            wishListApiCall();
        }

        // Load-more runs only when online and hasNext is true. It adds a null placeholder row and
        // increments page before the call, so the request fetches the next page and the listeners
        // know to remove that row.
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (Utils.isNetworkAvailable(mContext)) {
                    if (hasNext) {
                        isLoading = true;
                        mWishLists.add(null);
                        mAdapter.notifyItemInserted(mWishLists.size() - 1);
                        page++;
                        wishListApiCall();
                        mAdapter.notifyDataSetChanged();
                        mAdapter.setLoaded(false);
                    }
                }
            }
        });
    }

}
