/*
 * Connects AccountActivity to its layout. root_ll and empty_ll are stored in the activity's two
 * LinearLayout fields, and debounced click listeners go on eleven views: log_in_tv calls
 * launchLogin and the other ten call onViewClicked with the clicked view. Each clickable view is
 * kept in its own field so that unbind can detach its listener. unbind clears the fields and
 * listeners and may run only once per binding.
 */
package com.prirarex.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarex.R;

public class AccountActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is how a second unbind is detected.
   */
  private AccountActivity target;

  private View viewLogIn;

  private View viewPersonalInformation;

  private View viewOrderNReward;

  private View viewChangePassword;

  private View viewChangeLanguage;

  private View viewAboutUs;

  private View viewContactUs;

  private View viewLogOut;

  private View viewAboutUsEmpty;

  private View viewChangeLanguageEmpty;

  private View viewContactUsEmpty;

  @UiThread
  public AccountActivity_ViewBinding(AccountActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity window; it
    // must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountActivity_ViewBinding(final AccountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a LinearLayout, so the
    // layout must contain both containers.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'mEmptyView'", LinearLayout.class);
    // Every clickable id, guest and signed-in variants alike, must exist in the layout, or
    // findRequiredView throws.
    view = Utils.findRequiredView(source, R.id.log_in_tv, "method 'launchLogin'");
    viewLogIn = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap triggers one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.launchLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_information, "method 'onViewClicked'");
    viewPersonalInformation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so onViewClicked can switch on its id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_n_reward, "method 'onViewClicked'");
    viewOrderNReward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_password_tv, "method 'onViewClicked'");
    viewChangePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_language_tv, "method 'onViewClicked'");
    viewChangeLanguage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us_tv, "method 'onViewClicked'");
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_us_tv, "method 'onViewClicked'");
    viewContactUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The logout view shares onViewClicked, and its confirmation dialog is built there.
    view = Utils.findRequiredView(source, R.id.log_out_tv, "method 'onViewClicked'");
    viewLogOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us_tv_empty, "method 'onViewClicked'");
    viewAboutUsEmpty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The guest-layout change_language view routes to the same handler as the signed-in one.
    view = Utils.findRequiredView(source, R.id.change_language_tv_empty, "method 'onViewClicked'");
    viewChangeLanguageEmpty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_us_tv_empty, "method 'onViewClicked'");
    viewContactUsEmpty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountActivity target = this.target;
    // Checked and nulled first, so a repeated unbind fails fast with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields drops its references to the old layout.
    target.mRootLl = null;
    target.mEmptyView = null;

    // Each listener is removed before its view reference is dropped, so the views stop calling
    // back into the activity.
    viewLogIn.setOnClickListener(null);
    viewLogIn = null;
    viewPersonalInformation.setOnClickListener(null);
    viewPersonalInformation = null;
    viewOrderNReward.setOnClickListener(null);
    viewOrderNReward = null;
    viewChangePassword.setOnClickListener(null);
    viewChangePassword = null;
    viewChangeLanguage.setOnClickListener(null);
    viewChangeLanguage = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
    viewContactUs.setOnClickListener(null);
    viewContactUs = null;
    viewLogOut.setOnClickListener(null);
    viewLogOut = null;
    viewAboutUsEmpty.setOnClickListener(null);
    viewAboutUsEmpty = null;
    viewChangeLanguageEmpty.setOnClickListener(null);
    viewChangeLanguageEmpty = null;
    viewContactUsEmpty.setOnClickListener(null);
    viewContactUsEmpty = null;
  }
}
