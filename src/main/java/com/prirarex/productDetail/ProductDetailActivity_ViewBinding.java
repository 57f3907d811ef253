/*
 * Connects ProductDetailActivity's fields to views in its layout, and tears those links down
 * again. The constructor finds each required view by id, assigns it to the matching activity
 * field, and installs debounced listeners on the wish list icon and the retry button. unbind
 * clears the target, every bound field and both listeners, and throws if the bindings are already
 * cleared.
 */
package com.prirarex.productDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarex.R;
import com.prirarex.common.base.BaseCustomViewPager;
import com.prirarex.common.base.BaseImageView;
import com.prirarex.common.base.BaseTabLayout;
import com.prirarex.common.base.BaseTextView;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings are already gone.
   */
  private ProductDetailActivity target;

  /**
   * These are the views whose click listeners unbind must remove.
   */
  private View viewWishListIv;

  private View viewRetryBtn;

  @UiThread
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the given class, with the
    // quoted field name in the message.
    target.mActivityProductDetailViewPager = Utils.findRequiredViewAsType(source, R.id.activity_product_detail_view_pager, "field 'mActivityProductDetailViewPager'", ViewPager.class);
    target.mProductThumbsContainer = Utils.findRequiredViewAsType(source, R.id.product_thumbs_container, "field 'mProductThumbsContainer'", LinearLayout.class);
    target.mProductNameTv = Utils.findRequiredViewAsType(source, R.id.product_name_tv, "field 'mProductNameTv'", BaseTextView.class);
    // The wish list icon is both stored on the activity and given a listener, so it is fetched
    // once as a plain View and then cast.
    view = Utils.findRequiredView(source, R.id.wish_list_iv, "field 'mWishListIv' and method 'onViewClicked'");
    target.mWishListIv = Utils.castView(view, R.id.wish_list_iv, "field 'mWishListIv'", BaseImageView.class);
    viewWishListIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the no-argument onViewClicked, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    // The recycler views, the tab layout and its pager are bound only as fields; no handlers are
    // attached to them here.
    target.mRelatedProductRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_related_product_recycler_view, "field 'mRelatedProductRecyclerView'", RecyclerView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", BaseTabLayout.class);
    target.mTabLayoutPager = Utils.findRequiredViewAsType(source, R.id.tab_layout_pager, "field 'mTabLayoutPager'", BaseCustomViewPager.class);
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
    target.mRvFilterOptions = Utils.findRequiredViewAsType(source, R.id.rvFilterOptions, "field 'mRvFilterOptions'", RecyclerView.class);
    target.mRelatedProductTv = Utils.findRequiredViewAsType(source, R.id.related_product_tv, "field 'mRelatedProductTv'", BaseTextView.class);
    // The color, size and product groups are each bound as a layout, a text label and a recycler
    // view or spinner.
    target.mLLColor = Utils.findRequiredViewAsType(source, R.id.act_product_detail_ll_color, "field 'mLLColor'", LinearLayout.class);
    target.mTvColorLabel = Utils.findRequiredViewAsType(source, R.id.act_product_detail_color_label, "field 'mTvColorLabel'", BaseTextView.class);
    target.mColorRecyclerView = Utils.findRequiredViewAsType(source, R.id.act_product_detail_color_recycler_view, "field 'mColorRecyclerView'", RecyclerView.class);
    target.mLLSize = Utils.findRequiredViewAsType(source, R.id.act_product_detail_ll_size, "field 'mLLSize'", LinearLayout.class);
    target.mTvSizeLabel = Utils.findRequiredViewAsType(source, R.id.act_product_detail_size_spinner_label, "field 'mTvSizeLabel'", BaseTextView.class);
    target.mSizeSpinner = Utils.findRequiredViewAsType(source, R.id.act_product_detail_size_spinner, "field 'mSizeSpinner'", Spinner.class);
    target.mLLProduct = Utils.findRequiredViewAsType(source, R.id.act_product_detail_ll_product, "field 'mLLProduct'", LinearLayout.class);
    target.mTvProductLabel = Utils.findRequiredViewAsType(source, R.id.act_product_detail_product_spinner_label, "field 'mTvProductLabel'", BaseTextView.class);
    target.mProductSpinner = Utils.findRequiredViewAsType(source, R.id.act_product_detail_product_spinner, "field 'mProductSpinner'", Spinner.class);
    // The progress and no-connection views are plain field bindings with no listeners.
    target.mProgressRl = Utils.findRequiredViewAsType(source, R.id.progress_rl, "field 'mProgressRl'", RelativeLayout.class);
    target.mProductIsNewTv = Utils.findRequiredViewAsType(source, R.id.product_is_new_tv, "field 'mProductIsNewTv'", BaseTextView.class);
    target.mNoInternetLl = Utils.findRequiredViewAsType(source, R.id.no_internet_ll, "field 'mNoInternetLl'", LinearLayout.class);
    target.mTvNoConnection = Utils.findRequiredViewAsType(source, R.id.no_connection_text, "field 'mTvNoConnection'", BaseTextView.class);
    // The retry button has no activity field; only this binding keeps it, so that unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.retryBtn, "method 'onRetryClicked'");
    viewRetryBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRetryClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailActivity target = this.target;
    // A repeated unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field leaves the activity holding none of the view references this binding
    // assigned.
    target.mActivityProductDetailViewPager = null;
    target.mProductThumbsContainer = null;
    target.mProductNameTv = null;
    target.mWishListIv = null;
    target.mRelatedProductRecyclerView = null;
    target.mTabLayout = null;
    target.mTabLayoutPager = null;
    target.mLlRoot = null;
    target.mRvFilterOptions = null;
    target.mRelatedProductTv = null;
    target.mLLColor = null;
    target.mTvColorLabel = null;
    target.mColorRecyclerView = null;
    target.mLLSize = null;
    target.mTvSizeLabel = null;
    target.mSizeSpinner = null;
    target.mLLProduct = null;
    target.mTvProductLabel = null;
    target.mProductSpinner = null;
    target.mProgressRl = null;
    target.mProductIsNewTv = null;
    target.mNoInternetLl = null;
    target.mTvNoConnection = null;

    // The listeners are removed last, through the stored views, because the activity's mWishListIv
    // is already null and the retry button never had a field.
    viewWishListIv.setOnClickListener(null);
    viewWishListIv = null;
    viewRetryBtn.setOnClickListener(null);
    viewRetryBtn = null;
  }
}
