/*
 * Wires WelcomeActivity's views and its click handler from the layout, and detaches them again.
 * The constructor looks up each required view by id, stores it on the activity, and routes clicks
 * from skip, next and the final button into onViewClicked. unbind nulls those fields, removes the
 * listeners, and may run only once.
 */
package com.prirarex.onboarding.walkthrough;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarex.R;
import com.prirarex.common.base.BaseImageView;
import com.prirarex.common.base.BaseTextView;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  private View viewActivitySkipTv;

  private View viewActivityNextIv;

  private View viewActivityLetsGoTv;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    // With no explicit root, views are searched under the window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    View view;
    // The findRequiredView variants throw if the id is absent from the layout, naming the quoted
    // field in the message.
    target.mWelcomeViewPager = Utils.findRequiredViewAsType(source, R.id.welcome_view_pager, "field 'mWelcomeViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.activity_skip_tv, "field 'mActivitySkipTv' and method 'onViewClicked'");
    target.mActivitySkipTv = Utils.castView(view, R.id.activity_skip_tv, "field 'mActivitySkipTv'", BaseTextView.class);
    // Kept so that unbind can clear the listener after the activity's own field has been nulled.
    viewActivitySkipTv = view;
    // The debouncing wrapper lets rapid repeated taps reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_next_iv, "field 'mActivityNextIv' and method 'onViewClicked'");
    target.mActivityNextIv = Utils.castView(view, R.id.activity_next_iv, "field 'mActivityNextIv'", BaseImageView.class);
    viewActivityNextIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_lets_go_tv, "field 'mActivityLetsGoTv' and method 'onViewClicked'");
    target.mActivityLetsGoTv = Utils.castView(view, R.id.activity_lets_go_tv, "field 'mActivityLetsGoTv'", BaseTextView.class);
    viewActivityLetsGoTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutDots = Utils.findRequiredViewAsType(source, R.id.layoutDots, "field 'mLayoutDots'", LinearLayout.class);
    target.txtScroll = Utils.findRequiredViewAsType(source, R.id.txt_scroll_welcome, "field 'txtScroll'", BaseTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWelcomeViewPager = null;
    target.mActivitySkipTv = null;
    target.mActivityNextIv = null;
    target.mActivityLetsGoTv = null;
    target.mLayoutDots = null;
    target.txtScroll = null;

    // Removing the listeners drops the anonymous classes that capture the activity.
    viewActivitySkipTv.setOnClickListener(null);
    viewActivitySkipTv = null;
    viewActivityNextIv.setOnClickListener(null);
    viewActivityNextIv = null;
    viewActivityLetsGoTv.setOnClickListener(null);
    viewActivityLetsGoTv = null;
  }
}
