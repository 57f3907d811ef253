/*
 * Connects the activity's annotated fields and click handlers to views in its layout. The
 * constructor looks up each required view by id into the matching field and attaches debouncing
 * click listeners that call onRetryClicked, onContinueViewClicked and onLoginViewClicked. The
 * clicked views are kept in fields so unbind can detach their listeners. unbind clears every field
 * and may run only once.
 */
package com.prirarex.wishlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarex.R;
import com.prirarex.common.base.BaseTextView;

public class WishListActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private WishListActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View view2131230863;

  private View view2131230998;

  private View view2131231018;

  @UiThread
  public WishListActivity_ViewBinding(WishListActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WishListActivity_ViewBinding(final WishListActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type raises an exception naming the field, so a layout
    // mismatch fails here rather than later.
    target.mWishListRecyclerView = Utils.findRequiredViewAsType(source, R.id.wish_list_recycler_view, "field 'mWishListRecyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'mEmptyView'", LinearLayout.class);
    target.mNoProductsTv = Utils.findRequiredViewAsType(source, R.id.no_products, "field 'mNoProductsTv'", BaseTextView.class);
    target.mProgressRl = Utils.findRequiredViewAsType(source, R.id.progress_rl, "field 'mProgressRl'", RelativeLayout.class);
    target.mMainLl = Utils.findRequiredViewAsType(source, R.id.main_ll, "field 'mMainLl'", LinearLayout.class);
    target.mNotLoginLl = Utils.findRequiredViewAsType(source, R.id.not_login_ll, "field 'mNotLoginLl'", LinearLayout.class);
    target.mNoInternetLl = Utils.findRequiredViewAsType(source, R.id.no_internet_ll, "field 'mNoInternetLl'", LinearLayout.class);
    target.mTvNoConnection = Utils.findRequiredViewAsType(source, R.id.no_connection_text, "field 'mTvNoConnection'", BaseTextView.class);
    view = Utils.findRequiredView(source, R.id.retryBtn, "method 'onRetryClicked'");
    view2131231018 = view;
    // The debouncing listener ignores a click that arrives right after another one, so rapid taps
    // do not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.continue_shopping_tv, "method 'onContinueViewClicked'");
    view2131230863 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.please_login_tv, "method 'onLoginViewClicked'");
    view2131230998 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WishListActivity target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWishListRecyclerView = null;
    target.mEmptyView = null;
    target.mNoProductsTv = null;
    target.mProgressRl = null;
    target.mMainLl = null;
    target.mNotLoginLl = null;
    target.mNoInternetLl = null;
    target.mTvNoConnection = null;

    // Removing the listeners stops the views from calling into the cleared activity.
    view2131231018.setOnClickListener(null);
    view2131231018 = null;
    view2131230863.setOnClickListener(null);
    view2131230863 = null;
    view2131230998.setOnClickListener(null);
    view2131230998 = null;
  }
}
