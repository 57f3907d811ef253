/*
 * Onboarding screen for picking the app language. On creation it skips ahead: to home when a user
 * id is stored or the session is a guest one, otherwise to login when a language was already
 * chosen. When neither holds, it waits for the floating button, whose handler applies the checked
 * locale, saves it in UserSessionManager and opens login, so later launches take the skip path.
 */
package com.prirarex.onboarding.selectLanguage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.AppCompatRadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirarex.R;
import com.prirarex.common.base.BaseActivity;
import com.prirarex.home.HomeActivity;
import com.prirarex.onboarding.login.LoginActivity;
import com.prirarex.utils.LocaleHelper;
import com.prirarex.utils.UserSessionManager;

public class SelectLanguageActivity extends BaseActivity {

    @BindView(R.id.activity_select_language_rg)
    RadioGroup mActivitySelectLanguageRg;

    @BindView(R.id.activity_button_select_language)
    FloatingActionButton mActivityButtonSelectLanguage;

    @BindView(R.id.activity_select_english)
    AppCompatRadioButton mActivitySelectEnglish;

    @BindView(R.id.activity_select_french)
    AppCompatRadioButton mActivitySelectFrench;

    /**
     * Launch the activity
     *
     * @param context - {@link Context}
     */
    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, SelectLanguageActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language);
        // Binding must follow setContentView, because the views it looks up exist only once the
        // layout is inflated.
        ButterKnife.bind(this);
        UserSessionManager userSessionManager = new UserSessionManager(this);
        // The checks run in priority order, so a signed-in or guest user goes home even when no
        // language was stored.
        if (userSessionManager.getUserId() != null || userSessionManager.getGuestUser()) {
            HomeActivity.launchActivity(this, false);
            // Finishing removes this screen from the back stack, so Back from home or login does
            // not return here.
            finish();
        } else if (userSessionManager.hasLanguageSelected()) {
            LoginActivity.launchActivity(this);
            finish();
        }
    }

    /**
     * Sets the checked language for the application and opens the login screen
     */
    @OnClick(R.id.activity_button_select_language)
    public void selectLanguage() {
        UserSessionManager userSessionManager = new UserSessionManager(this);
        // The two checks are separate ifs; with neither radio button checked the click does
        // nothing and the screen stays open.
        if (mActivitySelectFrench.isChecked()) {
            LocaleHelper.setLocale(this, getString(R.string.french_lang));
            userSessionManager.setLanguage(UserSessionManager.LANGUAGE_FRENCH);
            LoginActivity.launchActivity(this);
            finish();
        }
        if (mActivitySelectEnglish.isChecked()) {
            userSessionManager.setLanguage(UserSessionManager.LANGUAGE_ENGLISH);
            LocaleHelper.setLocale(this, getResources().getString(R.string.english_lang));
            LoginActivity.launchActivity(this);
            finish();
        }
    }

}
