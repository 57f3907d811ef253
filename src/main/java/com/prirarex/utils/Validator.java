/*
 * Input checks. Email and phone are matched against Android's Patterns and are false when null or
 * empty. A password must reach six characters after trimming, so "  abc12 " fails.
 */
package com.prirarex.utils;

import android.text.TextUtils;
import android.util.Patterns;

public class Validator {
    private static final int MIN_PASSWORD_LENGTH = 6;

    public static boolean isEmailValid(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidNumber(String number) {
        return !TextUtils.isEmpty(number) && Patterns.PHONE.matcher(number).matches();
    }

    public static boolean isPasswordValid(String password) {
        return password != null && password.trim().length() >= MIN_PASSWORD_LENGTH;
    }
}
