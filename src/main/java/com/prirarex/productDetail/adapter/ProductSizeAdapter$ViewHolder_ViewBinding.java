/*
 * Wires a ProductSizeAdapter cell holder to its layout. The constructor finds the size view by id,
 * stores it in the holder and routes its clicks to onViewClicked. unbind nulls the field and
 * removes the click listener, and may run only once, since target is cleared on the first call and
 * a second call throws.
 */
package com.prirarex.productDetail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarex.R;
import com.prirarex.productDetail.SizeView;

public class ProductSizeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProductSizeAdapter.ViewHolder target;

  private View clickableView;

  @UiThread
  public ProductSizeAdapter$ViewHolder_ViewBinding(final ProductSizeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.size_view, "field 'mSizeView' and method 'onViewClicked'");
    target.mSizeView = Utils.castView(view, R.id.size_view, "field 'mSizeView'", SizeView.class);
    clickableView = view;
    // A debouncing listener keeps rapid repeated taps from each reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductSizeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSizeView = null;

    clickableView.setOnClickListener(null);
    clickableView = null;
  }
}
