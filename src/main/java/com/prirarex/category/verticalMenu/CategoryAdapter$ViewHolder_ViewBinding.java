/*
 * Fills CategoryAdapter.ViewHolder's five view fields from a row view by id, with every lookup
 * required, so a missing view fails when the holder is built. unbind nulls the fields, and because
 * it clears target first, a second call throws IllegalStateException.
 */
package com.prirarex.category.verticalMenu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarex.R;
import com.prirarex.common.base.BaseImageView;
import com.prirarex.common.base.BaseTextView;

public class CategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CategoryAdapter.ViewHolder target;

  @UiThread
  public CategoryAdapter$ViewHolder_ViewBinding(CategoryAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mCategoryTv = Utils.findRequiredViewAsType(source, R.id.category_tv, "field 'mCategoryTv'", BaseTextView.class);
    target.mIndicatorRight = Utils.findRequiredViewAsType(source, R.id.indicator_right, "field 'mIndicatorRight'", BaseImageView.class);
    target.mSubCategoryRv = Utils.findRequiredViewAsType(source, R.id.sub_category_rv, "field 'mSubCategoryRv'", RecyclerView.class);
    // mLineBottom is looked up without a type cast because the field is a plain View.
    target.mLineBottom = Utils.findRequiredView(source, R.id.line_bottom, "field 'mLineBottom'");
    target.mCategoryIcon = Utils.findRequiredViewAsType(source, R.id.category_icon_iv, "field 'mCategoryIcon'", BaseImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCategoryTv = null;
    target.mIndicatorRight = null;
    target.mSubCategoryRv = null;
    target.mLineBottom = null;
    target.mCategoryIcon = null;
  }
}
