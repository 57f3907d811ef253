/*
 * Wires a FilterColorAdapter.ViewHolder to its row view with ButterKnife: the constructor puts the
 * color_view child into the holder's mColorView and sends its clicks to onViewClicked, and unbind
 * releases both.
 */
package com.prirarex.Filter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarex.R;
import com.prirarex.productDetail.ColorView;

public class FilterColorAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilterColorAdapter.ViewHolder target;

  private View colorView;

  @UiThread
  public FilterColorAdapter$ViewHolder_ViewBinding(final FilterColorAdapter.ViewHolder holder,
      View source) {
    this.target = holder;

    View view;
    // findRequiredView throws if the layout has no color_view; the message names the field and
    // method that need it.
    view = Utils.findRequiredView(source, R.id.color_view, "field 'mColorView' and method 'onViewClicked'");
    holder.mColorView = Utils.castView(view, R.id.color_view, "field 'mColorView'", ColorView.class);
    colorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        holder.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterColorAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mColorView = null;

    // Removing the listener drops the anonymous listener's reference to the holder.
    colorView.setOnClickListener(null);
    colorView = null;
  }
}
