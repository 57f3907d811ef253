/*
 * Wires a WishListViewHolder to its row layout. The constructor looks up the product name and
 * thumbnail views into the holder's fields and attaches debounced click listeners to the
 * wish_list_iv view and the row root, both forwarding to onViewClicked. unbind reverses this by
 * clearing the fields and listeners, and it may run only once per binding.
 */
package com.prirarex.wishlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarex.R;
import com.prirarex.common.base.BaseImageView;
import com.prirarex.common.base.BaseTextView;

public class WishListAdapter$WishListViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private WishListAdapter.WishListViewHolder target;

  private View rowRootView;

  private View wishListIvView;

  @UiThread
  public WishListAdapter$WishListViewHolder_ViewBinding(final WishListAdapter.WishListViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or has another type; the quoted text names the field in that
    // error.
    target.mProductName = Utils.findRequiredViewAsType(source, R.id.product_name_tv, "field 'mProductName'", BaseTextView.class);
    target.mProductThumb = Utils.findRequiredViewAsType(source, R.id.product_thumb_iv, "field 'mProductThumb'", BaseImageView.class);
    view = Utils.findRequiredView(source, R.id.wish_list_iv, "method 'onViewClicked'");
    wishListIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Both views share one handler, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.row_root, "method 'onViewClicked'");
    rowRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WishListAdapter.WishListViewHolder target = this.target;
    // A second call fails here instead of clearing fields on an already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProductName = null;
    target.mProductThumb = null;

    wishListIvView.setOnClickListener(null);
    wishListIvView = null;
    rowRootView.setOnClickListener(null);
    rowRootView = null;
  }
}
