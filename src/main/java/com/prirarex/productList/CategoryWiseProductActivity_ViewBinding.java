/*
 * Connects a CategoryWiseProductActivity to its views. One constructor looks them up under the
 * window's decor view, and the other under any root it is given. Each view is stored in the
 * activity's fields, and the filter button and retry button are wired to onFilterClicked and
 * onRetryClicked through debouncing listeners. unbind clears the fields and detaches both
 * listeners, and a second call throws.
 */
package com.prirarex.productList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarex.R;
import com.prirarex.common.base.BaseImageView;
import com.prirarex.common.base.BaseTextView;

public class CategoryWiseProductActivity_ViewBinding implements Unbinder {
    private CategoryWiseProductActivity target;

    private View view7f0800c3;
    private View view7f08012a;

    @UiThread
    public CategoryWiseProductActivity_ViewBinding(CategoryWiseProductActivity target) {
        // Searches the whole window, so the activity's content view must already contain these ids
        // when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CategoryWiseProductActivity_ViewBinding(final CategoryWiseProductActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with the quoted description if its id is absent under source,
        // so every view listed here must exist in the layout.
        target.mAllProductRv = Utils.findRequiredViewAsType(source, R.id.all_product_rv, "field 'mAllProductRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.filter_fab_btn, "field 'mFilterFabBtn' and method 'onFilterClicked'");
        // The filter button is needed both as a typed field and as a click source, so the plain
        // view is looked up first and then cast to FloatingActionButton.
        target.mFilterFabBtn = Utils.castView(view, R.id.filter_fab_btn, "field 'mFilterFabBtn'", FloatingActionButton.class);
        view7f0800c3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFilterClicked();
            }
        });
        target.mCategoryContainer = Utils.findRequiredViewAsType(source, R.id.category_container, "field 'mCategoryContainer'", RelativeLayout.class);
        target.mNoProductsTv = Utils.findRequiredViewAsType(source, R.id.no_products, "field 'mNoProductsTv'", BaseTextView.class);
        target.mEmptyLl = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'mEmptyLl'", LinearLayout.class);
        target.mMainRl = Utils.findRequiredViewAsType(source, R.id.main_rl, "field 'mMainRl'", RelativeLayout.class);
        target.mProgressRl = Utils.findRequiredViewAsType(source, R.id.progress_rl, "field 'mProgressRl'", RelativeLayout.class);
        target.mCategoryBannerIv = Utils.findRequiredViewAsType(source, R.id.category_banner_iv, "field 'mCategoryBannerIv'", BaseImageView.class);
        target.mNoInternetLl = Utils.findRequiredViewAsType(source, R.id.no_internet_ll, "field 'mNoInternetLl'", LinearLayout.class);
        target.mTvNoconnection = Utils.findRequiredViewAsType(source, R.id.no_connection_text, "field 'mTvNoconnection'", BaseTextView.class);
        target.mCategoryBannerCard = Utils.findRequiredViewAsType(source, R.id.category_banner_card, "field 'mCategoryBannerCard'", CardView.class);
        // The retry button has no field on the activity. Only this binding holds it, in
        // view7f08012a, which is how unbind can still reach it to detach the listener.
        view = Utils.findRequiredView(source, R.id.retryBtn, "method 'onRetryClicked'");
        view7f08012a = view;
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
        CategoryWiseProductActivity target = this.target;
        // target is nulled just after this check, so any repeat call to unbind stops here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAllProductRv = null;
        target.mFilterFabBtn = null;
        target.mCategoryContainer = null;
        target.mNoProductsTv = null;
        target.mEmptyLl = null;
        target.mMainRl = null;
        target.mProgressRl = null;
        target.mCategoryBannerIv = null;
        target.mNoInternetLl = null;
        target.mTvNoconnection = null;
        target.mCategoryBannerCard = null;

        // The anonymous listeners capture the final target, so they are removed to stop these
        // views holding on to the activity.
        view7f0800c3.setOnClickListener(null);
        view7f0800c3 = null;
        view7f08012a.setOnClickListener(null);
        view7f08012a = null;
    }
}
