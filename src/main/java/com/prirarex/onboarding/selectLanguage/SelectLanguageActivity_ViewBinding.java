/*
 * ButterKnife binding for SelectLanguageActivity. The constructor finds each annotated view under
 * the decor view or a given root and assigns it to the activity's fields, and it routes the
 * floating button's clicks to selectLanguage. unbind clears those fields and the listener, and a
 * second call throws.
 */
package com.prirarex.onboarding.selectLanguage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarex.R;

public class SelectLanguageActivity_ViewBinding implements Unbinder {
  private SelectLanguageActivity target;

  private View view2131230768;

  @UiThread
  public SelectLanguageActivity_ViewBinding(SelectLanguageActivity target) {
    // Lookups use the whole window, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectLanguageActivity_ViewBinding(final SelectLanguageActivity target, View source) {
    this.target = target;

    View view;
    target.mActivitySelectLanguageRg = Utils.findRequiredViewAsType(source, R.id.activity_select_language_rg, "field 'mActivitySelectLanguageRg'", RadioGroup.class);
    // The button is fetched once as a plain View so that the same reference can be cast into the
    // field and also kept for detaching its listener; the description string appears in the error
    // if the id is missing.
    view = Utils.findRequiredView(source, R.id.activity_button_select_language, "field 'mActivityButtonSelectLanguage' and method 'selectLanguage'");
    target.mActivityButtonSelectLanguage = Utils.castView(view, R.id.activity_button_select_language, "field 'mActivityButtonSelectLanguage'", FloatingActionButton.class);
    view2131230768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectLanguage();
      }
    });
    target.mActivitySelectEnglish = Utils.findRequiredViewAsType(source, R.id.activity_select_english, "field 'mActivitySelectEnglish'", AppCompatRadioButton.class);
    target.mActivitySelectFrench = Utils.findRequiredViewAsType(source, R.id.activity_select_french, "field 'mActivitySelectFrench'", AppCompatRadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectLanguageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActivitySelectLanguageRg = null;
    target.mActivityButtonSelectLanguage = null;
    target.mActivitySelectEnglish = null;
    target.mActivitySelectFrench = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view2131230768.setOnClickListener(null);
    view2131230768 = null;
  }
}
