/*
 * Connects HomeFragment's view fields and its retry button to the inflated layout. The constructor
 * finds each view by id under source, checks its type, and stores it in the matching field on the
 * target. It also routes taps on the retry button to onViewClicked through a debouncing listener.
 * unbind nulls those fields and removes the click listener, and it may run only once per binding.
 */
package com.prirarex.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarex.R;
import com.prirarex.common.base.BaseTextView;
import com.prirarex.common.base.BaseViewPager;
import com.prirarex.home.slider.CircleIndicator;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private HomeFragment target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View retryBtnView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing under source or the view is of another type; the quoted text
    // names the field in that error.
    target.mProductRecyclerView = Utils.findRequiredViewAsType(source, R.id.product_recycler_view, "field 'mProductRecyclerView'", RecyclerView.class);
    target.mListProductSwipeToRefresh = Utils.findRequiredViewAsType(source, R.id.list_product_swipe_to_refresh, "field 'mListProductSwipeToRefresh'", SwipeRefreshLayout.class);
    target.mTopViewPager = Utils.findRequiredViewAsType(source, R.id.promotional_banner_pager_top, "field 'mTopViewPager'", ViewPager.class);
    target.mBottomViewPager = Utils.findRequiredViewAsType(source, R.id.promotional_banner_pager_bottom, "field 'mBottomViewPager'", BaseViewPager.class);
    target.mTopCircleIndicator = Utils.findRequiredViewAsType(source, R.id.banner_top_circle_indicator, "field 'mTopCircleIndicator'", CircleIndicator.class);
    target.mBottomCircleIndicator = Utils.findRequiredViewAsType(source, R.id.banner_bottom_circle_indicator, "field 'mBottomCircleIndicator'", CircleIndicator.class);
    target.mFeaturedProductTv = Utils.findRequiredViewAsType(source, R.id.featured_product_tv, "field 'mFeaturedProductTv'", BaseTextView.class);
    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'mRootRl'", RelativeLayout.class);
    target.mProgressRl = Utils.findRequiredViewAsType(source, R.id.progress_rl, "field 'mProgressRl'", RelativeLayout.class);
    target.mNoInternetLl = Utils.findRequiredViewAsType(source, R.id.no_internet_ll, "field 'mNoInternetLl'", LinearLayout.class);
    target.mTvNoConnection = Utils.findRequiredViewAsType(source, R.id.no_connection_text, "field 'mTvNoConnection'", BaseTextView.class);
    view = Utils.findRequiredView(source, R.id.retryBtn, "method 'onViewClicked'");
    retryBtnView = view;
    // Debouncing drops a repeat tap that comes before the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProductRecyclerView = null;
    target.mListProductSwipeToRefresh = null;
    target.mTopViewPager = null;
    target.mBottomViewPager = null;
    target.mTopCircleIndicator = null;
    target.mBottomCircleIndicator = null;
    target.mFeaturedProductTv = null;
    target.mRootRl = null;
    target.mProgressRl = null;
    target.mNoInternetLl = null;
    target.mTvNoConnection = null;

    // Removing the listener means the button no longer refers to the fragment.
    retryBtnView.setOnClickListener(null);
    retryBtnView = null;
  }
}
