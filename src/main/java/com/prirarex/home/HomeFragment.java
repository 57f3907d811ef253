/*
 * Shows the home content: featured products in a two-column grid, plus a top slider pager and a
 * bottom banner pager that advance together every three seconds. loadFeatureProductList runs on
 * view creation, on every resume, on pull-to-refresh and on retry. It first shows cached lists
 * read from per-language files when they are at most 72 hours old, then always asks the server. On
 * success it overwrites the static HomeProductCache lists and files and redraws.
 * loadHomeProductList refills the lists the adapters hold in place and replaces the single
 * rotation timer, which onPause cancels.
 */
package com.prirarex.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirarex.R;
import com.prirarex.common.SharedPrefsProvider;
import com.prirarex.common.base.BaseFragment;
import com.prirarex.common.base.BaseGridLayoutManager;
import com.prirarex.common.base.BaseTextView;
import com.prirarex.common.base.BaseViewPager;
import com.prirarex.common.utils.Utils;
import com.prirarex.home.slider.BannerBottomAdapter;
import com.prirarex.home.slider.BannerTopAdapter;
import com.prirarex.home.slider.CircleIndicator;
import com.prirarex.network.ErrorListener;
import com.prirarex.network.RetrofitHelper;
import com.prirarex.utils.Convertor;
import com.prirarex.utils.GridSpacingItemDecoration;
import com.prirarex.utils.LocaleHelper;
import com.prirarex.utils.UserSessionManager;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class HomeFragment extends BaseFragment
{
    @BindView(R.id.product_recycler_view)
    RecyclerView mProductRecyclerView;

    @BindView(R.id.list_product_swipe_to_refresh)
    SwipeRefreshLayout mListProductSwipeToRefresh;

    /**
     * Rebuilt on every load around mFeaturedProducts and attached to the recycler view by
     * loadHomeProductList.
     */
    private FeaturedProductListAdapter mFeatureAdapter;
    /**
     * Shared by reference with mFeatureAdapter; loadHomeProductList refills it in place rather
     * than replacing it.
     */
    private ArrayList<HomeProductListResult.FeaturedProduct> mFeaturedProducts;

    @BindView(R.id.promotional_banner_pager_top)
    ViewPager mTopViewPager;

    @BindView(R.id.promotional_banner_pager_bottom)
    BaseViewPager mBottomViewPager;

    @BindView(R.id.banner_top_circle_indicator)
    CircleIndicator mTopCircleIndicator;

    @BindView(R.id.banner_bottom_circle_indicator)
    CircleIndicator mBottomCircleIndicator;

    @BindView(R.id.featured_product_tv)
    BaseTextView mFeaturedProductTv;

    private BannerTopAdapter mBannerTopAdapter;
    private BannerBottomAdapter mBannerBottomAdapter;
    /**
     * Held by mBannerTopAdapter; the top rotation reads its size on each tick.
     */
    private ArrayList<HomeProductListResult.Slider> mSliders;
    /**
     * Held by mBannerBottomAdapter; the bottom rotation reads its size on each tick.
     */
    private ArrayList<HomeProductListResult.Banner> mBanners;
    /**
     * At most one timer runs at a time; loadHomeProductList cancels the old one before scheduling,
     * and onPause cancels and clears it.
     */
    private Timer timer;

    @BindView(R.id.root_rl)
    RelativeLayout mRootRl;

    @BindView(R.id.progress_rl)
    RelativeLayout mProgressRl;

    @BindView(R.id.no_internet_ll)
    LinearLayout mNoInternetLl;

    @BindView(R.id.no_connection_text)
    BaseTextView mTvNoConnection;

    /**
     * Reassigned on each load; the success callback reads this field, not a value captured when
     * its request started.
     */
    private SharedPrefsProvider sharedPrefsProvider;

    public HomeFragment()
    {
        // Required empty public constructor
    }

    /**
     * Builds new adapters, shows cached content if it is fresh enough, then requests fresh data;
     * success and failure are handled asynchronously by the callbacks below.
     */
    private void loadFeatureProductList()
    {
        // Stays visible until loadHomeProductList or the error callback hides it, so with no
        // usable cache the spinner shows until the network answers.
        mProgressRl.setVisibility(View.VISIBLE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((HomeActivity) mContext).getSupportActionBar().setTitle(R.string.title_home);
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Passed to both banner adapters.
        int deviceWidth = displaymetrics.widthPixels;
        UserSessionManager userSessionManager = new UserSessionManager(getContext());
        // Picks the French language string when the session language is LANGUAGE_FRENCH, otherwise
        // the English one; this value is sent to the API and suffixes every cache key, so each
        // language keeps its own cache, e.g. featuredProductKey + "_" + language.
        String language = getResources().getString(userSessionManager.getLanguage()
                .equals(UserSessionManager.LANGUAGE_FRENCH) ? R.string.french_lang : R.string.english_lang);
        /**
         * Featured Product List RecyclerView Initialization
         */
        this.mFeaturedProducts = new ArrayList<>();
        mFeatureAdapter = new FeaturedProductListAdapter(mFeaturedProducts, mContext);
        /**
         * Banner - Top Initialization Start
         */
        mSliders = new ArrayList<>();
        mBannerTopAdapter = new BannerTopAdapter(mSliders, mContext, deviceWidth);
        /**
         * Banner - Top Initialization End
         */
        /**
         * Banner - Bottom Initialization Start
         */
        mBanners = new ArrayList<>();
        mBannerBottomAdapter = new BannerBottomAdapter(mBanners, mContext, deviceWidth);
        /**
         * Banner - Bottom Initialization end
         */

        /**
         * Cache Handling
         */
        sharedPrefsProvider = new SharedPrefsProvider(mContext);
        // The cached path is tried only when a timestamp was saved for this language; the
        // connectivity check in the else branch runs only when there is none.
        if(!TextUtils.isEmpty(sharedPrefsProvider.getStringFromPreferences(HomeProductCache.lastCachedTimeKey + "_"
                + language)))
        {
            try
            {
                // If Home Product cache not exist then don't go in this condition. Load Product from Server
                if(SharedPrefsProvider.readCachedFile(mContext, HomeProductCache.featuredProductKey + "_"
                        + language)!=null)
                {
                    // The stored time is written with Date.toLocaleString on success; if parsing
                    // throws ParseException, the cached display is skipped and the error is only
                    // printed.
                    DateFormat format = DateFormat.getDateTimeInstance();
                    Date date = format.parse(sharedPrefsProvider.getStringFromPreferences(HomeProductCache.lastCachedTimeKey + "_" + language));
                    long diff = new Date().getTime() - date.getTime();
                    // toHours truncates, so for example 72 h 59 min gives 72 and is still shown,
                    // while 73 h is skipped and only the network result is shown.
                    long cacheDiff = TimeUnit.MILLISECONDS.toHours(diff);
                    if(cacheDiff<=72) // Show cached products only if the cache is not older than 3 days
                    {
                        // Cleared first so reading the files replaces the static lists rather than
                        // adding to them.
                        HomeProductCache.featuredProducts.clear();
                        HomeProductCache.sliders.clear();
                        HomeProductCache.banners.clear();
                        HomeProductCache.featuredProducts.addAll((List<HomeProductListResult.FeaturedProduct>)
                                SharedPrefsProvider.readCachedFile(mContext, HomeProductCache.featuredProductKey + "_"
                                        + language));
                        HomeProductCache.banners.addAll((List<HomeProductListResult.Banner>) SharedPrefsProvider.readCachedFile(mContext, HomeProductCache.bannersKey + "_"
                                + language));
                        HomeProductCache.sliders.addAll((List<HomeProductListResult.Slider>) SharedPrefsProvider.readCachedFile(mContext, HomeProductCache.slidersKey + "_"
                                + language));
                        // Cached content is shown only when all three lists are non-empty;
                        // otherwise the progress view stays up for the network result.
                        if(HomeProductCache.featuredProducts.size()>0 && HomeProductCache.sliders.size()>0 && HomeProductCache.banners.size()>0)
                            loadHomeProductList(HomeProductCache.featuredProducts, HomeProductCache.sliders, HomeProductCache.banners);
                    }
                }
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            // No timestamp and no network shows the no-connection panel, but the request below is
            // still made.
            if(!Utils.isNetworkAvailable(mContext))
            {
                mTvNoConnection.setText(R.string.cannot_connect_to_internet);
                mNoInternetLl.setVisibility(View.VISIBLE);
            }
        }
        // Made on every call, even after cached content was shown, so fresh server data replaces
        // it when it arrives.
        Observable<HomeProductListResult> obsProductList = RetrofitHelper.getApiService().homeProductList(getResources().getString(R.string.access_key),
                userSessionManager.getUserId(), language);
        addSubscription(RetrofitHelper.makeApiCall(getContext(), obsProductList, new Consumer<HomeProductListResult>()
        {
            @Override
            public void accept(@NonNull HomeProductListResult result)
            {
                // The static lists are replaced with the server's lists before they are written to
                // files.
                HomeProductCache.featuredProducts.clear();
                HomeProductCache.sliders.clear();
                HomeProductCache.banners.clear();
                HomeProductCache.featuredProducts.addAll(result.getFeaturedProducts());
                HomeProductCache.sliders.addAll(result.getSlider());
                HomeProductCache.banners.addAll(result.getBanners());

                try
                {
                    // One file per list and language; an IOException in any write is printed, the
                    // later writes in the block are skipped, and the display still updates.
                    sharedPrefsProvider.createCachedFile(mContext, HomeProductCache.featuredProductKey + "_" + language,
                            HomeProductCache.featuredProducts);
                    sharedPrefsProvider.createCachedFile(mContext, HomeProductCache.slidersKey + "_" + language,
                            HomeProductCache.sliders);
                    sharedPrefsProvider.createCachedFile(mContext, HomeProductCache.bannersKey + "_" + language,
                            HomeProductCache.banners);
                    // The timestamp is saved after all three files, so a failed file write leaves
                    // the previous timestamp in place.
                    sharedPrefsProvider.savePreferences(HomeProductCache.lastCachedTimeKey + "_" + language, new Date().toLocaleString());
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                // Shows the response's own lists, not the static copies.
                loadHomeProductList(result.getFeaturedProducts(), result.getSlider(), result.getBanners());
            }
        }, new ErrorListener()
        {
            @Override
            public void onError(int errorCode, @android.support.annotation.NonNull String message)
            {
                mProgressRl.setVisibility(View.GONE);
                // Stops the pull-to-refresh spinner that onRefresh started.
                mListProductSwipeToRefresh.setRefreshing(false);
                mTvNoConnection.setText(message);
                showErrorMessage(message);
                // The error panel appears only when no content (cached or loaded) is shown;
                // otherwise the current content stays and only the message shows.
                if(mRootRl.getVisibility() != View.VISIBLE)
                {
                    mTvNoConnection.setText(R.string.request_cannot_fulfilled);
                    mNoInternetLl.setVisibility(View.VISIBLE);
                }
            }
        }));
    }

    private void loadHomeProductList(@android.support.annotation.NonNull List<HomeProductListResult.FeaturedProduct> featuredProductList,
                                     @android.support.annotation.NonNull List<HomeProductListResult.Slider> sliderList, @android.support.annotation.NonNull List<HomeProductListResult.Banner> bannerList)
    {
        // Shows the content area and enables pull-to-refresh, which onCreateView leaves disabled
        // until the first content arrives.
        mRootRl.setVisibility(View.VISIBLE);
        mProgressRl.setVisibility(View.GONE);
        mListProductSwipeToRefresh.setEnabled(true);
        mListProductSwipeToRefresh.setRefreshing(false);
        mFeaturedProductTv.setVisibility(View.VISIBLE);
        mFeaturedProductTv.setText(getResources().getString(R.string.featured_product_text));
        // A new two-column manager is set on each call, replacing the previous one.
        BaseGridLayoutManager baseGridLayoutManager = new BaseGridLayoutManager(mContext, 2);
        mProductRecyclerView.setLayoutManager(baseGridLayoutManager);
        // Refills the adapter's own list before setAdapter, so the adapter binds the new items
        // from scratch.
        mFeaturedProducts.clear();
        mFeaturedProducts.addAll(featuredProductList);
        mProductRecyclerView.setAdapter(mFeatureAdapter);
        mProductRecyclerView.setNestedScrollingEnabled(false);

        /**
         * Banner - Top rotation logic start
         */
        mSliders.clear();
        mSliders.addAll(sliderList);
        mTopViewPager.setAdapter(mBannerTopAdapter);
        // The timer task runs on the Timer's background thread, so the page change is posted to
        // the pager to run on the UI thread.
        final Runnable topBannerRunnable = new Runnable()
        {
            public void run()
            {
                mTopViewPager.post(new Runnable()
                {
                    public void run()
                    {
                        int size = mSliders.size();
                        if(size!=0)
                        {
                            int currentItem = mTopViewPager.getCurrentItem();
                            // Wraps to the first page: with 3 slides and page 2 showing, (2 + 1) %
                            // 3 = 0.
                            mTopViewPager.setCurrentItem((currentItem + 1) % size);
                        }
                    }
                });
            }
        };
        final Runnable bottomBannerRunnable = new Runnable()
        {
            public void run()
            {
                mBottomViewPager.post(new Runnable()
                {
                    public void run()
                    {
                        int size = mBanners.size();
                        if(size!=0)
                        {
                            int currentItem = mBottomViewPager.getCurrentItem();
                            mBottomViewPager.setCurrentItem((currentItem + 1) % size);
                        }
                    }
                });
            }
        };
        // One task moves both pagers, so they advance in step.
        TimerTask scrollerTask = new TimerTask()
        {
            public void run()
            {
                topBannerRunnable.run();
                bottomBannerRunnable.run();
            }
        };
        // Loads come from resume, refresh and the cached-then-network sequence, so without this
        // cancel each call would add another timer.
        if (timer != null)
        {
            timer.cancel();
            timer.purge();
            timer = null;
        }

        timer = new Timer();
        // First advance after 3 s, then every 3 s.
        timer.scheduleAtFixedRate(scrollerTask, 3000L, 3000L);
        mTopCircleIndicator.setViewPager(mTopViewPager);
        /**
         * Banner - Top rotation logic end
         */


        /**
         * Banner - Bottom rotation logic start
         */
        mBanners.clear();
        // Refilled after the timer is scheduled; the first tick comes 3 s later and reads the new
        // size.
        mBanners.addAll(bannerList);
        mBottomViewPager.setAdapter(mBannerBottomAdapter);
        mBottomCircleIndicator.setViewPager(mBottomViewPager);
        /**
         * Banner - Bottom rotation logic end
         */
    }

    public static HomeFragment newInstance()
    {
        HomeFragment fragment = new HomeFragment();
        // Kept across configuration changes, so fields such as the timer and lists stay with the
        // same fragment object.
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this,view);
        UserSessionManager userSessionManager = new UserSessionManager(mContext);
        String language = getResources().getString(userSessionManager.getLanguage().equals(UserSessionManager.LANGUAGE_FRENCH)
                ? R.string.french_lang : R.string.english_lang);
        // The language is applied before the first load so the strings it sets use it.
        LocaleHelper.setLocale(mContext, language);
        // onResume loads again right after this, so the first display starts two loads; the timer
        // reset in loadHomeProductList keeps only one timer.
        loadFeatureProductList();
        int spanCount = 2; // 2 columns
        int spacing = Convertor.dpToPx(mContext, 8); // 8dp spacing

        // Added once per created view, giving 8 dp gaps between the two columns.
        mProductRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, false));

        // Enabled only once loadHomeProductList shows content.
        mListProductSwipeToRefresh.setEnabled(false);
        mListProductSwipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // The spinner stays on until loadHomeProductList or the error callback turns it
                // off.
                mListProductSwipeToRefresh.setRefreshing(true);
                loadFeatureProductList();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView()
    {
        // Adds nothing to the base behaviour.
        super.onDestroyView();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Stops rotation while paused; the load started in onResume schedules a new timer.
        if(timer!=null)
        {
            timer.cancel();
            timer.purge();
            timer=null;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Reloads on every resume, which also restarts banner rotation.
        loadFeatureProductList();
    }

    @OnClick(R.id.retryBtn)
    public void onViewClicked() {
        // With no network the panel stays up with the connection message and no request is made.
        if (!Utils.isNetworkAvailable(mContext)) {
            mTvNoConnection.setText(R.string.cannot_connect_to_internet);
            mNoInternetLl.setVisibility(View.VISIBLE);
        } else {
            mNoInternetLl.setVisibility(View.GONE);
            loadFeatureProductList();
        }
    }
}
