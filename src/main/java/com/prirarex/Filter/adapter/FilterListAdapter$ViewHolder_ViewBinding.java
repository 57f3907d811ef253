/*
 * Wires a FilterListAdapter.ViewHolder to its row view with ButterKnife: the constructor fills
 * mTxtOptionName and mRvOptions from the txtOptionName and rvOptions children, and unbind clears
 * both.
 */
package com.prirarex.Filter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarex.R;
import com.prirarex.common.base.BaseTextView;

public class FilterListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilterListAdapter.ViewHolder target;

  @UiThread
  public FilterListAdapter$ViewHolder_ViewBinding(FilterListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the child is missing or is not of the stated type.
    target.mTxtOptionName = Utils.findRequiredViewAsType(source, R.id.txtOptionName, "field 'mTxtOptionName'", BaseTextView.class);
    target.mRvOptions = Utils.findRequiredViewAsType(source, R.id.rvOptions, "field 'mRvOptions'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterListAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtOptionName = null;
    target.mRvOptions = null;
  }
}
