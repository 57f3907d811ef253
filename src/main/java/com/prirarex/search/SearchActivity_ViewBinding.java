/*
 * Connects SearchActivity to its inflated layout. The constructor looks up each required view by
 * id, casts it to the field's type and stores it in the activity. It also wires the retry button
 * to onRetryClicked through a listener that ignores rapid repeat taps. unbind clears those fields
 * and the click listener, and it may run only once.
 */
package com.prirarex.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarex.R;
import com.prirarex.common.base.BaseTextView;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private SearchActivity target;

  /**
   * Kept only so that unbind can remove the retry button's listener.
   */
  private View viewRetryBtn;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout, and the message names the field.
    target.mAllProductRv = Utils.findRequiredViewAsType(source, R.id.all_product_rv, "field 'mAllProductRv'", RecyclerView.class);
    target.mNoProductsTv = Utils.findRequiredViewAsType(source, R.id.no_products, "field 'mNoProductsTv'", BaseTextView.class);
    target.mEmptyLl = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'mEmptyLl'", LinearLayout.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", SearchView.class);
    target.mSearchLl = Utils.findRequiredViewAsType(source, R.id.search_ll, "field 'mSearchLl'", LinearLayout.class);
    target.mMainRl = Utils.findRequiredViewAsType(source, R.id.main_rl, "field 'mMainRl'", RelativeLayout.class);
    target.mProgressRl = Utils.findRequiredViewAsType(source, R.id.progress_rl, "field 'mProgressRl'", RelativeLayout.class);
    target.mNoInternetLl = Utils.findRequiredViewAsType(source, R.id.no_internet_ll, "field 'mNoInternetLl'", LinearLayout.class);
    target.mTvNoConnection = Utils.findRequiredViewAsType(source, R.id.no_connection_text, "field 'mTvNoConnection'", BaseTextView.class);
    view = Utils.findRequiredView(source, R.id.retryBtn, "method 'onRetryClicked'");
    viewRetryBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAllProductRv = null;
    target.mNoProductsTv = null;
    target.mEmptyLl = null;
    target.mSearchView = null;
    target.mSearchLl = null;
    target.mMainRl = null;
    target.mProgressRl = null;
    target.mNoInternetLl = null;
    target.mTvNoConnection = null;

    viewRetryBtn.setOnClickListener(null);
    viewRetryBtn = null;
  }
}
