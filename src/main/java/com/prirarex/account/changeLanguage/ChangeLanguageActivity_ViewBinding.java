/*
 * Connects ChangeLanguageActivity's annotated fields to views found by id in its layout and sends
 * clicks on the save button to onSaveChangesClicked. The constructor uses required lookups and
 * keeps the button view so that unbind can detach its listener later. unbind clears the fields and
 * may run only once.
 */
package com.prirarex.account.changeLanguage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarex.R;
import com.prirarex.common.base.BaseButton;

public class ChangeLanguageActivity_ViewBinding implements Unbinder {
  private ChangeLanguageActivity target;

  private View viewSaveChangesButton;

  @UiThread
  public ChangeLanguageActivity_ViewBinding(ChangeLanguageActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeLanguageActivity_ViewBinding(final ChangeLanguageActivity target, View source) {
    this.target = target;

    View view;
    target.mActivitySelectEnglish = Utils.findRequiredViewAsType(source, R.id.activity_select_english, "field 'mActivitySelectEnglish'", AppCompatRadioButton.class);
    target.mActivitySelectFrench = Utils.findRequiredViewAsType(source, R.id.activity_select_french, "field 'mActivitySelectFrench'", AppCompatRadioButton.class);
    // One lookup serves both the field and the click listener. The description string names both,
    // for the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.activity_save_changes_button, "field 'mActivitySaveChangesButton' and method 'onSaveChangesClicked'");
    target.mActivitySaveChangesButton = Utils.castView(view, R.id.activity_save_changes_button, "field 'mActivitySaveChangesButton'", BaseButton.class);
    viewSaveChangesButton = view;
    // The debouncing listener drops a click that arrives right after one already handled, so a
    // quick double tap saves only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveChangesClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeLanguageActivity target = this.target;
    // A null target means unbind already ran. A second call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActivitySelectEnglish = null;
    target.mActivitySelectFrench = null;
    target.mActivitySaveChangesButton = null;

    viewSaveChangesButton.setOnClickListener(null);
    viewSaveChangesButton = null;
  }
}
