/*
 * Binds the fragment's WebView field to the description_tab_web_view view found under the given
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

public class DescriptionTabFragment_ViewBinding implements Unbinder {
  private DescriptionTabFragment target;

  @UiThread
  public DescriptionTabFragment_ViewBinding(DescriptionTabFragment target, View source) {
    this.target = target;

    target.mDescriptionTabWebView = Utils.findRequiredViewAsType(source, R.id.description_tab_web_view, "field 'mDescriptionTabWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DescriptionTabFragment target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDescriptionTabWebView = null;
  }
}
