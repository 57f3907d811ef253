/*
 * wrap copies the context's current configuration, sets the locale for the given language code on
 * the copy, and returns a wrapper around a context created from that copy. It also changes the JVM
 * default locale.
 */
package com.prirarex.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Wraps an activity's base context in one whose resources use the given language code.
 */
public class MyContextWrapper extends ContextWrapper {

    private MyContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        // Working on a copy leaves the original context's configuration unchanged.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return new MyContextWrapper(context.createConfigurationContext(configuration));
    }
}
