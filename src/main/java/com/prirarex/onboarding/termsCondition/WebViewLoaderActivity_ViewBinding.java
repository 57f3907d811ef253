/*
 * ButterKnife binding for WebViewLoaderActivity. The constructor assigns the WebView, the flipper
 * and the three state layouts from the decor view or a given root, and it attaches a click
 * listener to the retry button that calls onRetryClicked. unbind nulls those fields and removes
 * that listener; calling it twice throws IllegalStateException.
 */
package com.prirarex.onboarding.termsCondition;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarex.R;

public class WebViewLoaderActivity_ViewBinding implements Unbinder {
  private WebViewLoaderActivity target;

  private View view2131231018;

  @UiThread
  public WebViewLoaderActivity_ViewBinding(WebViewLoaderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewLoaderActivity_ViewBinding(final WebViewLoaderActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.activity_web_view_loader_web_view, "field 'mWebView'", WebView.class);
    target.mSwitcher = Utils.findRequiredViewAsType(source, R.id.web_view_switcher, "field 'mSwitcher'", ViewFlipper.class);
    target.mMainRl = Utils.findRequiredViewAsType(source, R.id.main_rl, "field 'mMainRl'", RelativeLayout.class);
    target.mProgressRl = Utils.findRequiredViewAsType(source, R.id.progress_rl, "field 'mProgressRl'", RelativeLayout.class);
    target.mNoInternetLl = Utils.findRequiredViewAsType(source, R.id.no_internet_ll, "field 'mNoInternetLl'", LinearLayout.class);
    // The retry button has no field; it is kept only in view2131231018 so that unbind can detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.retryBtn, "method 'onRetryClicked'");
    view2131231018 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap on retry
    // does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewLoaderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind reaches the throw above instead of touching
    // released views.
    this.target = null;

    target.mWebView = null;
    target.mSwitcher = null;
    target.mMainRl = null;
    target.mProgressRl = null;
    target.mNoInternetLl = null;

    view2131231018.setOnClickListener(null);
    view2131231018 = null;
  }
}
