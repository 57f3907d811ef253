/*
 * Connects an AllProductViewHolder to the views of its row layout. The constructor looks up each
 * required view by id and stores it in the holder's fields. It sends clicks on the row root and on
 * the wishlist icon to the holder's onViewClicked, and unbind undoes all of this. The holder's
 * fields are only usable after the constructor has run, and unbind may run only once.
 */
package com.prirarex.productList.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarex.R;
import com.prirarex.common.base.BaseImageView;
import com.prirarex.common.base.BaseTextView;

public class CategoryWiseProductAdapter$AllProductViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; unbind sets this to null so that a second call can be detected.
     */
    private CategoryWiseProductAdapter.AllProductViewHolder target;

    /**
     * The two clickable views are kept here so unbind can still detach their listeners after the
     * holder's own fields have been nulled.
     */
    private View view7f080130;
    private View view7f0801a1;

    @UiThread
    public CategoryWiseProductAdapter$AllProductViewHolder_ViewBinding(final CategoryWiseProductAdapter.AllProductViewHolder target, View source) {
        this.target = target;

        View view;
        // Both listeners call the same onViewClicked, which tells the two sources apart by view
        // id, and DebouncingOnClickListener drops rapid repeat taps.
        view = Utils.findRequiredView(source, R.id.row_root, "field 'mRootView' and method 'onViewClicked'");
        target.mRootView = view;
        view7f080130 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mProductName = Utils.findRequiredViewAsType(source, R.id.product_name_tv, "field 'mProductName'", BaseTextView.class);
        target.mProductThumb = Utils.findRequiredViewAsType(source, R.id.product_thumb_iv, "field 'mProductThumb'", BaseImageView.class);
        view = Utils.findRequiredView(source, R.id.wish_list_iv, "field 'mWishList' and method 'onViewClicked'");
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
        CategoryWiseProductAdapter.AllProductViewHolder target = this.target;
        // target is nulled just below, so a repeated unbind fails here instead of touching fields
        // that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootView = null;
        target.mProductName = null;
        target.mProductThumb = null;
        target.mWishList = null;
        target.mIsNewProduct = null;

        view7f080130.setOnClickListener(null);
        view7f080130 = null;
        view7f0801a1.setOnClickListener(null);
        view7f0801a1 = null;
    }
}
