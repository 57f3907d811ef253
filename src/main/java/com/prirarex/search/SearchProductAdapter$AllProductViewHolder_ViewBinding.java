/*
 * Connects one search-result row's view holder to that row's views. It stores the five views in
 * the holder's fields. Clicks on the row root and on the wishlist icon both go to onViewClicked,
 * which tells them apart by view id, and the listeners ignore rapid repeat taps. unbind clears the
 * fields and both listeners, and throws if it is called twice.
 */
package com.prirarex.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarex.R;
import com.prirarex.common.base.BaseImageView;
import com.prirarex.common.base.BaseTextView;

public class SearchProductAdapter$AllProductViewHolder_ViewBinding implements Unbinder {
  private SearchProductAdapter.AllProductViewHolder target;

  private View viewRowRoot;

  private View viewWishList;

  @UiThread
  public SearchProductAdapter$AllProductViewHolder_ViewBinding(
      final SearchProductAdapter.AllProductViewHolder target, View source) {
    this.target = target;

    View view;
    // The row root is both a field and a click target, so the same view is also kept for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.row_root, "field 'mRootView' and method 'onViewClicked'");
    target.mRootView = view;
    viewRowRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mProductName = Utils.findRequiredViewAsType(source, R.id.product_name_tv, "field 'mProductName'", BaseTextView.class);
    target.mProductThumb = Utils.findRequiredViewAsType(source, R.id.product_thumb_iv, "field 'mProductThumb'", BaseImageView.class);
    view = Utils.findRequiredView(source, R.id.wish_list_iv, "field 'mWishList' and method 'onViewClicked'");
    // Looked up as a plain view for the listener, then cast to the image type for the field; a
    // wrong view type in the layout throws here.
    target.mWishList = Utils.castView(view, R.id.wish_list_iv, "field 'mWishList'", BaseImageView.class);
    viewWishList = view;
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
    SearchProductAdapter.AllProductViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mProductName = null;
    target.mProductThumb = null;
    target.mWishList = null;
    target.mIsNewProduct = null;

    viewRowRoot.setOnClickListener(null);
    viewRowRoot = null;
    viewWishList.setOnClickListener(null);
    viewWishList = null;
  }
}
