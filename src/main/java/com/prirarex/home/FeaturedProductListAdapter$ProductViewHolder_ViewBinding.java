/*
 * Wires a FeaturedProductListAdapter.ProductViewHolder to its row views. The constructor finds
 * four required views and stores them in the holder's fields. It also sends clicks on the
 * wish-list icon and on the row root to the holder's onViewClicked. unbind clears those fields and
 * listeners, and may run only once.
 */
package com.prirarex.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarex.R;
import com.prirarex.common.base.BaseImageView;
import com.prirarex.common.base.BaseTextView;

public class FeaturedProductListAdapter$ProductViewHolder_ViewBinding implements Unbinder {
  private FeaturedProductListAdapter.ProductViewHolder target;

  private View view7f0801a1;

  private View view7f080130;

  @UiThread
  public FeaturedProductListAdapter$ProductViewHolder_ViewBinding(
      final FeaturedProductListAdapter.ProductViewHolder target, View source) {
    this.target = target;

    View view;
    target.mProductName =
        Utils.findRequiredViewAsType(source, R.id.product_name_tv, "field 'mProductName'",
            BaseTextView.class);
    target.mProductThumb =
        Utils.findRequiredViewAsType(source, R.id.product_thumb_iv, "field 'mProductThumb'",
            BaseImageView.class);
    // One view is both the mWishList field and a click source, so it is found untyped first and
    // then cast.
    view = Utils.findRequiredView(source, R.id.wish_list_iv, "field 'mWishList' and method 'onViewClicked'");
    target.mWishList = Utils.castView(view, R.id.wish_list_iv, "field 'mWishList'", BaseImageView.class);
    view7f0801a1 = view;
    // The debouncing listener ignores clicks that arrive before its posted re-enable runs, so a
    // quick double tap does not fire two handlers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIsNewProduct =
        Utils.findRequiredViewAsType(source, R.id.product_is_new_tv, "field 'mIsNewProduct'",
            BaseTextView.class);
    // The row root has no field; it is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.row_root, "method 'onViewClicked'");
    view7f080130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeaturedProductListAdapter.ProductViewHolder target = this.target;
    // A second call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProductName = null;
    target.mProductThumb = null;
    target.mWishList = null;
    target.mIsNewProduct = null;

    // Removing the listeners drops the anonymous listeners' references to the holder.
    view7f0801a1.setOnClickListener(null);
    view7f0801a1 = null;
    view7f080130.setOnClickListener(null);
    view7f080130 = null;
  }
}
