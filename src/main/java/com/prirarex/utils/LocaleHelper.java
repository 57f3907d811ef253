package com.prirarex.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.prirarex.R;

import java.util.Locale;

/**
 * Applies a language code (R.string.english_lang or french_lang) to a context's resources.
 */
public class LocaleHelper {

    public static void setLocale(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Activities call this from attachBaseContext with the base context they are given: the code
     * comes from the language saved in that context's session preferences.
     */
    public static String getLanguageType(Context context) {
        return context.getString(new UserSessionManager(context).getLanguage().equals(UserSessionManager.LANGUAGE_FRENCH)
                ? R.string.french_lang : R.string.english_lang);
    }
}
