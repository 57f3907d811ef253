/*
 * Wires an OptionFilterAdapter.ViewHolder to its row with ButterKnife: the constructor puts the
 * filterCb CheckBox into mFilterCb and sends its clicks to changedCheck, and unbind clears the
 * field and the listener.
 */
package com.prirarex.Filter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarex.R;

public class OptionFilterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OptionFilterAdapter.ViewHolder target;

  private View checkBoxView;

  @UiThread
  public OptionFilterAdapter$ViewHolder_ViewBinding(final OptionFilterAdapter.ViewHolder holder,
      View source) {
    this.target = holder;

    View view;
    // findRequiredView throws if filterCb is absent, and castView throws if it is not a CheckBox.
    view = Utils.findRequiredView(source, R.id.filterCb, "field 'mFilterCb' and method 'changedCheck'");
    holder.mFilterCb = Utils.castView(view, R.id.filterCb, "field 'mFilterCb'", CheckBox.class);
    checkBoxView = view;
    // This is a plain click listener. A CheckBox runs it after toggling itself, so the handler
    // sees the new checked state.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        holder.changedCheck();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionFilterAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFilterCb = null;

    checkBoxView.setOnClickListener(null);
    checkBoxView = null;
  }
}
