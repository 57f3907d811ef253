/*
 * Binds the fragment's WebView field to the specification_tab_web_view view found under the given
 * root; unbind clears that field and drops the kept fragment reference.
 */
package com.prirarex.productDetail.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarex.R;

public class SpecificationTabFragment_ViewBinding implements Unbinder {
  private SpecificationTabFragment target;

  @UiThread
  public SpecificationTabFragment_ViewBinding(SpecificationTabFragment target, View source) {
    this.target = target;

    target.mSpecificationTabWebView = Utils.findRequiredViewAsType(source, R.id.specification_tab_web_view, "field 'mSpecificationTabWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecificationTabFragment target = this.target;
    // A second unbind throws here, because the first one already set target to null, so unbind
    // runs once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpecificationTabWebView = null;
  }
}
