/*
 * Connects the activity's view fields to views in its layout and sends taps on the retry button to
 * onRetryClicked. Constructing it sets the fields and the listener, and unbind nulls them and
 * removes the listener. The target is held only until unbind, so a second unbind fails.
 */
package com.prirarex.storeLocation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class StoreLocationActivity_ViewBinding implements Unbinder {
  private StoreLocationActivity target;

  private View retryBtnView;

  @UiThread
  public StoreLocationActivity_ViewBinding(StoreLocationActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreLocationActivity_ViewBinding(final StoreLocationActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the view is missing or has another
    // type, so a layout change shows up at bind time.
    target.mStoreLocationList = Utils.findRequiredViewAsType(source, R.id.store_locator_rv, "field 'mStoreLocationList'", RecyclerView.class);
    target.mStoreLocationLl = Utils.findRequiredViewAsType(source, R.id.store_location_ll, "field 'mStoreLocationLl'", LinearLayout.class);
    target.mProgressRl = Utils.findRequiredViewAsType(source, R.id.progress_rl, "field 'mProgressRl'", RelativeLayout.class);
    target.mMainRl = Utils.findRequiredViewAsType(source, R.id.main_rl, "field 'mMainRl'", RelativeLayout.class);
    target.mSwipeRefreshStoreLocations = Utils.findRequiredViewAsType(source, R.id.store_location_swipe, "field 'mSwipeRefreshStoreLocations'", SwipeRefreshLayout.class);
    target.mNoInternetLl = Utils.findRequiredViewAsType(source, R.id.no_internet_ll, "field 'mNoInternetLl'", LinearLayout.class);
    target.mTvNoConnection = Utils.findRequiredViewAsType(source, R.id.no_connection_text, "field 'mTvNoConnection'", BaseTextView.class);
    view = Utils.findRequiredView(source, R.id.retryBtn, "method 'onRetryClicked'");
    retryBtnView = view;
    // The debouncing listener keeps rapid repeated taps from each calling onRetryClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRetryClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreLocationActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStoreLocationList = null;
    target.mStoreLocationLl = null;
    target.mProgressRl = null;
    target.mMainRl = null;
    target.mSwipeRefreshStoreLocations = null;
    target.mNoInternetLl = null;
    target.mTvNoConnection = null;

    // Removing the listener drops the button's reference to the activity through the click
    // callback.
    retryBtnView.setOnClickListener(null);
    retryBtnView = null;
  }
}
