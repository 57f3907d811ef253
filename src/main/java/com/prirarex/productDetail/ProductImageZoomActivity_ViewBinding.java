/*
 * Wires ProductImageZoomActivity's mActivityZoomViewPager field to the view with id
 * activity_zoom_view_pager, and unbind clears it again.
 */
package com.prirarex.productDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarex.R;

public class ProductImageZoomActivity_ViewBinding implements Unbinder {
    private ProductImageZoomActivity target;

    @UiThread
    public ProductImageZoomActivity_ViewBinding(ProductImageZoomActivity target) {
        // Uses the window's decor view as the root to search, so the activity's layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProductImageZoomActivity_ViewBinding(ProductImageZoomActivity target, View source) {
        this.target = target;

        // Throws if the id is not found or the view found is not a ViewPager.
        target.mActivityZoomViewPager = Utils.findRequiredViewAsType(source, R.id.activity_zoom_view_pager, "field 'mActivityZoomViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductImageZoomActivity target = this.target;
        // A second unbind call fails here because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mActivityZoomViewPager = null;
    }
}
