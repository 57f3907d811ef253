/*
 * Binds the filter screen's fields to views found under a root view and routes clicks on the
 * apply, clear and retry buttons to the matching FilterActivity methods. The one-argument
 * constructor uses the window's decor view as the root. unbind clears the fields and listeners and
 * may run only once.
 */
package com.prirarex.Filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarex.R;
import com.prirarex.common.base.BaseTextView;

public class FilterActivity_ViewBinding implements Unbinder {
  private FilterActivity target;

  /**
   * The three button views are kept so that unbind can remove their click listeners.
   */
  private View applyButtonView;

  private View clearButtonView;

  private View retryButtonView;

  @UiThread
  public FilterActivity_ViewBinding(FilterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilterActivity_ViewBinding(final FilterActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time with the quoted field or method name if the view is
    // missing or has another type.
    target.mMainRl = Utils.findRequiredViewAsType(source, R.id.main_rl, "field 'mMainRl'", RelativeLayout.class);
    target.mProgressRl = Utils.findRequiredViewAsType(source, R.id.progress_rl, "field 'mProgressRl'", RelativeLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mFilterRecyclerView = Utils.findRequiredViewAsType(source, R.id.filterRecyclerView, "field 'mFilterRecyclerView'", RecyclerView.class);
    target.mNoInternetLl = Utils.findRequiredViewAsType(source, R.id.no_internet_ll, "field 'mNoInternetLl'", LinearLayout.class);
    target.mTvNoConnection = Utils.findRequiredViewAsType(source, R.id.no_connection_text, "field 'mTvNoConnection'", BaseTextView.class);
    view = Utils.findRequiredView(source, R.id.activity_apply_btn, "method 'onApplyClick'");
    applyButtonView = view;
    // ButterKnife's debouncing listener drops extra clicks that arrive in quick succession, so a
    // double tap on Apply does not call onApplyClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onApplyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_clear_btn, "method 'onClearApplyClick'");
    clearButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClearApplyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.retryBtn, "method 'onRetryClicked'");
    retryButtonView = view;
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
    FilterActivity target = this.target;
    // A second unbind throws because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainRl = null;
    target.mProgressRl = null;
    target.mToolbar = null;
    target.mFilterRecyclerView = null;
    target.mNoInternetLl = null;
    target.mTvNoConnection = null;

    // Removing the listeners keeps the buttons from holding references to the activity through the
    // anonymous listeners.
    applyButtonView.setOnClickListener(null);
    applyButtonView = null;
    clearButtonView.setOnClickListener(null);
    clearButtonView = null;
    retryButtonView.setOnClickListener(null);
    retryButtonView = null;
  }
}
