/*
 * Lets the user choose English or French with two radio buttons and saves that choice. onCreate
 * checks the button matching the language stored in UserSessionManager. The save click, routed
 * here by the view binding, applies the locale through LocaleHelper, stores the language and
 * closes the screen. attachBaseContext wraps the context with the stored language, so this screen
 * itself is drawn in that language.
 */
package com.prirarex.account.changeLanguage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatRadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirarex.R;
import com.prirarex.common.base.BaseActivity;
import com.prirarex.common.base.BaseButton;
import com.prirarex.utils.LocaleHelper;
import com.prirarex.utils.MyContextWrapper;
import com.prirarex.utils.SiteMessages;
import com.prirarex.utils.UserSessionManager;

public class ChangeLanguageActivity extends BaseActivity {


    /**
     * Static, so it outlives this activity instance. Every save click sets it to true, even when
     * the choice did not change, and nothing in this class sets it back to false.
     */
    public static boolean languageChanged = false;
    @BindView(R.id.activity_select_english)
    AppCompatRadioButton mActivitySelectEnglish;
    @BindView(R.id.activity_select_french)
    AppCompatRadioButton mActivitySelectFrench;
    @BindView(R.id.activity_save_changes_button)
    BaseButton mActivitySaveChangesButton;
    Context mContext;
    private UserSessionManager mSessionManager;

    public static void launchActivity(@NonNull Context context) {
        context.startActivity(new Intent(context, ChangeLanguageActivity.class));
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate, so every resource this activity resolves uses the language read
        // from base.
        super.attachBaseContext(MyContextWrapper.wrap(base, LocaleHelper.getLanguageType(base)));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_language);
        mContext = this;
        mSessionManager = new UserSessionManager(this);
        // The bound view fields stay null until this call, so the toolbar, button and radio-button
        // code below must come after it.
        ButterKnife.bind(this);

        setToolbar(SiteMessages.getSiteMessages(mContext,getString(R.string.key_change_language_text),getString(R.string.change_language_text)), true);
        mActivitySaveChangesButton.setText(SiteMessages.getSiteMessages(mContext,getString(R.string.key_save_changes),getString(R.string.save_changes)));

        // Any stored value other than the French constant, including an unexpected one, falls
        // through to checking English.
        if (mSessionManager.getLanguage().equals(UserSessionManager.LANGUAGE_FRENCH)) {
            mActivitySelectFrench.setChecked(true);
        } else {
            mActivitySelectEnglish.setChecked(true);
        }
    }

    @OnClick(R.id.activity_save_changes_button)
    public void onSaveChangesClicked() {
        // Set before either branch is tested, so it is true even when neither button is checked
        // and the screen stays open.
        languageChanged = true;
        if (mActivitySelectEnglish.isChecked()) {
            LocaleHelper.setLocale(this, getString(R.string.english_lang));
            mSessionManager.setLanguage(UserSessionManager.LANGUAGE_ENGLISH);
            finish();
        } else if (mActivitySelectFrench.isChecked()) {
            LocaleHelper.setLocale(this, getString(R.string.french_lang));
            mSessionManager.setLanguage(UserSessionManager.LANGUAGE_FRENCH);
            finish();
        }

    }
}
