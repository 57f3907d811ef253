/*
 * Opens the private shared-preferences file for the welcome walkthrough and keeps one editor in
 * its fields, which WelcomeActivity uses to read and write the first-launch flag.
 */
package com.prirarex.onboarding.walkthrough;

import android.content.Context;
import android.content.SharedPreferences;

class WalkthroughPrefrenceManager {
    private static final String PREF_NAME = "prirarex-welcome";
    static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";

    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    WalkthroughPrefrenceManager(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.apply();
    }
}
