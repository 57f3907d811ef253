/*
 * Binds a SizeFilterAdapter.ViewHolder to its item view. The size_view is looked up, cast to
 * SizeView and stored in the holder's mSizeView, and debounced clicks on it call the holder's
 * onViewClicked. unbind reverses this and may run only once.
 */
package com.prirarex.Filter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarex.R;
import com.prirarex.productDetail.SizeView;

public class SizeFilterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SizeFilterAdapter.ViewHolder target;

  private View viewSizeView;

  @UiThread
  public SizeFilterAdapter$ViewHolder_ViewBinding(final SizeFilterAdapter.ViewHolder target,
                                                  View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.size_view, "field 'mSizeView' and method 'onViewClicked'");
    target.mSizeView = Utils.castView(view, R.id.size_view, "field 'mSizeView'", SizeView.class);
    viewSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SizeFilterAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSizeView = null;

    viewSizeView.setOnClickListener(null);
    viewSizeView = null;
  }
}
