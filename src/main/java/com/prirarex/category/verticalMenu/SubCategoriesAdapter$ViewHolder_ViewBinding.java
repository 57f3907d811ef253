/*
 * Connects a SubCategoriesAdapter row to its views. The constructor looks up four required child
 * views of source by id and stores them in the holder's fields. unbind later sets those fields to
 * null so the holder no longer refers to the views. The target reference is kept only so unbind
 * can reach the holder exactly once.
 */
package com.prirarex.category.verticalMenu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarex.R;
import com.prirarex.common.base.BaseImageView;
import com.prirarex.common.base.BaseTextView;

public class SubCategoriesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubCategoriesAdapter.ViewHolder target;

  @UiThread
  public SubCategoriesAdapter$ViewHolder_ViewBinding(SubCategoriesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class, and the message names the field, so a layout mismatch fails here rather than at
    // first use.
    target.mCategoryTv = Utils.findRequiredViewAsType(source, R.id.category_tv, "field 'mCategoryTv'", BaseTextView.class);
    target.mIndicatorRight = Utils.findRequiredViewAsType(source, R.id.indicator_right, "field 'mIndicatorRight'", BaseImageView.class);
    target.mSubCategoryRv = Utils.findRequiredViewAsType(source, R.id.sub_category_rv, "field 'mSubCategoryRv'", RecyclerView.class);
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.root_ll, "field 'mRootLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubCategoriesAdapter.ViewHolder target = this.target;
    // A second call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCategoryTv = null;
    target.mIndicatorRight = null;
    target.mSubCategoryRv = null;
    target.mRootLl = null;
  }
}
