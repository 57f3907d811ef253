/*
 * Sets up the application at startup: it resolves the stored language into
 * FilterActivity.language, applies it as the app locale, starts Crashlytics through Fabric and
 * stores the instance for getContext.
 */
package com.prirarex;

import android.app.Application;
import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.prirarex.Filter.FilterActivity;
import com.prirarex.utils.LocaleHelper;
import com.prirarex.utils.UserSessionManager;

import io.fabric.sdk.android.Fabric;

public class JamboApplication extends Application {
    static JamboApplication instance;

    /**
     * Reads the static instance, so it throws NullPointerException if called before onCreate has
     * finished.
     */
    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        UserSessionManager sessionManager = new UserSessionManager(this);
        FilterActivity.language = getResources().getString(sessionManager.getLanguage().equals(
                UserSessionManager.LANGUAGE_FRENCH) ? R.string.french_lang : R.string.english_lang);
        // The locale is set from the language string resolved just above, so that must run first.
        LocaleHelper.setLocale(this, FilterActivity.language);
        Fabric.with(this, new Crashlytics());
        instance = this;
    }
}
