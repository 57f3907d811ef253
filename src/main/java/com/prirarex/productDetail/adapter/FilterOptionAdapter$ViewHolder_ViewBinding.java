/*
 * Wires a FilterOptionAdapter row holder to its layout: the constructor looks up the title text,
 * the spinner and the chip list by id in the row view and stores them in the holder's fields, and
 * unbind nulls those fields again. Unbind works once per instance, because target is cleared on
 * the first call and a second call throws.
 */
package com.prirarex.productDetail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarex.R;
import com.prirarex.common.base.BaseTextView;

public class FilterOptionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilterOptionAdapter.ViewHolder target;

  @UiThread
  public FilterOptionAdapter$ViewHolder_ViewBinding(FilterOptionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row view or the view found has another type.
    target.mTxtOptionName = Utils.findRequiredViewAsType(source, R.id.txtOptionName, "field 'mTxtOptionName'", BaseTextView.class);
    target.mSpOptions = Utils.findRequiredViewAsType(source, R.id.spOptions, "field 'mSpOptions'", Spinner.class);
    target.mRvOptions = Utils.findRequiredViewAsType(source, R.id.rvOptions, "field 'mRvOptions'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterOptionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtOptionName = null;
    target.mSpOptions = null;
    target.mRvOptions = null;
  }
}
