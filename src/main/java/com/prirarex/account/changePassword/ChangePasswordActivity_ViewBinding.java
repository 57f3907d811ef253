/*
 * Connects ChangePasswordActivity's three password fields, their three labels and the save button
 * to views found by id, and sends clicks on the save button to onClick. The constructor keeps the
 * button view so that unbind can remove its listener. unbind clears all seven fields and throws if
 * it is called a second time.
 */
package com.prirarex.account.changePassword;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarex.R;
import com.prirarex.common.base.BaseButton;
import com.prirarex.common.base.BaseEditText;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  private View viewSaveChangesButton;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mCurrentPassword = Utils.findRequiredViewAsType(source, R.id.activity_current_password_ed, "field 'mCurrentPassword'", BaseEditText.class);
    target.mNewPassword = Utils.findRequiredViewAsType(source, R.id.activity_new_password_ed, "field 'mNewPassword'", BaseEditText.class);
    target.mConfirmPassword = Utils.findRequiredViewAsType(source, R.id.activity_confirm_password_ed, "field 'mConfirmPassword'", BaseEditText.class);
    // The button is looked up once and used for both the field and the listener. The description
    // names both, for the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.activity_save_changes_button, "field 'mActivitySaveChangesButton' and method 'onClick'");
    target.mActivitySaveChangesButton = Utils.castView(view, R.id.activity_save_changes_button, "field 'mActivitySaveChangesButton'", BaseButton.class);
    viewSaveChangesButton = view;
    // The debouncing listener ignores a click that comes right after one already handled, which
    // limits double submission of the password change.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // The label lookups are independent required lookups, so running them after the listener setup
    // does not change the result.
    target.mActivityCurrentPasswordLabel = Utils.findRequiredViewAsType(source, R.id.activity_current_password_label, "field 'mActivityCurrentPasswordLabel'", TextInputLayout.class);
    target.mActivityNewPasswordLabel = Utils.findRequiredViewAsType(source, R.id.activity_new_password_label, "field 'mActivityNewPasswordLabel'", TextInputLayout.class);
    target.mActivityConfirmPasswordLabel = Utils.findRequiredViewAsType(source, R.id.activity_confirm_password_label, "field 'mActivityConfirmPasswordLabel'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A null target means the bindings were already cleared, so a repeat call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCurrentPassword = null;
    target.mNewPassword = null;
    target.mConfirmPassword = null;
    target.mActivitySaveChangesButton = null;
    target.mActivityCurrentPasswordLabel = null;
    target.mActivityNewPasswordLabel = null;
    target.mActivityConfirmPasswordLabel = null;

    // Removing the listener drops the button's reference to the activity, which the anonymous
    // listener class holds.
    viewSaveChangesButton.setOnClickListener(null);
    viewSaveChangesButton = null;
  }
}
