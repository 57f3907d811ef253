/*
 * Binds the views of one related-product row to the fields of a
 * RelatedProductListAdapter.ProductViewHolder and sends clicks on the row root and on the wishlist
 * icon to its onViewClicked method. The constructor looks up each view by id inside the source
 * view, fails if one is missing, and keeps the two clickable views so unbind can detach their
 * listeners later. unbind nulls the holder's view fields and clears both listeners, and a second
 * call throws.
 */
package com.prirarex.productDetail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarex.R;
import com.prirarex.common.base.BaseImageView;
import com.prirarex.common.base.BaseTextView;

public class RelatedProductListAdapter$ProductViewHolder_ViewBinding implements Unbinder {
  private RelatedProductListAdapter.ProductViewHolder target;

  /**
   * Kept only so unbind can remove the row-root click listener; it is the same object as
   * target.mRootView.
   */
  private View view7f080130;

  private View view7f0801a1;

  @UiThread
  public RelatedProductListAdapter$ProductViewHolder_ViewBinding(final RelatedProductListAdapter.ProductViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.row_root, "field 'mRootView' and method 'onViewClicked'");
    target.mRootView = view;
    view7f080130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType both finds the view and checks its type, failing with the quoted
    // field name if either step fails.
    target.mProductName = Utils.findRequiredViewAsType(source, R.id.product_name_tv, "field 'mProductName'", BaseTextView.class);
    target.mProductThumb = Utils.findRequiredViewAsType(source, R.id.product_thumb_iv, "field 'mProductThumb'", BaseImageView.class);
    view = Utils.findRequiredView(source, R.id.wish_list_iv, "field 'mWishList' and method 'onViewClicked'");
    // The plain View is kept for the listener, while castView checks that it is a BaseImageView
    // before storing it in the holder.
    target.mWishList = Utils.castView(view, R.id.wish_list_iv, "field 'mWishList'", BaseImageView.class);
    view7f0801a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIsNewProduct = Utils.findRequiredViewAsType(source, R.id.product_is_new_tv, "field 'mIsNewProduct'", BaseTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelatedProductListAdapter.ProductViewHolder target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mProductName = null;
    target.mProductThumb = null;
    target.mWishList = null;
    target.mIsNewProduct = null;

    // Listeners are cleared through the kept references because the holder's fields were nulled
    // just above.
    view7f080130.setOnClickListener(null);
    view7f080130 = null;
    view7f0801a1.setOnClickListener(null);
    view7f0801a1 = null;
  }
}
