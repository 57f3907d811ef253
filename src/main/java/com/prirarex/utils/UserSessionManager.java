/*
 * Persists the signed-in customer's profile as separate string and boolean preference entries
 * through SharedPrefsProvider, plus the chosen language and a guest flag. Each instance wraps its
 * own provider and keeps no copies, so every getter reads the currently stored value.
 * setNewSession writes the identifiers and contact fields, then hands the remaining fields to
 * updateUserDetail, which also recomputes the profile-complete flag. clearUserSession removes the
 * profile keys but keeps the language and guest flag. logout opens the login screen at once and
 * clears the session on the main thread two seconds later.
 */
package com.prirarex.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.prirarex.common.SharedPrefsProvider;
import com.prirarex.onboarding.login.LoginActivity;

public class UserSessionManager {

    private static final String TAG = "UserSessionManager";
    private SharedPrefsProvider mSharedPrefsProvider;
    /**
     * Public because SiteMessages reads the same key to choose the message language.
     */
    public static final String LANGUAGE_PREF = "SELECTED_LANG";
    private static final String USER_ID = "USER_ID";
    private static final String CUSTOMER_ID = "CUSTOMER_ID";
    private static final String CUSTOMER_NAME = "CUSTOMER_NAME";
    private static final String CUSTOMER_PHONE = "PHONE_NUMBER";
    private static final String CUSTOMER_EMAIL = "EMAIL";
    private static final String LAST_TRANS_DATE = "LAST_TRANSACTION_DATE";
    private static final String DOB = "DOB";
    private static final String TOTAL_LIFE_SPEND_AT_STORE = "TOTAL_LIFE_SPEND_AT_STORE";
    private static final String GENDER = "GENDER";
    private static final String ALTER_NATIVE_NUMBER = "ALTERNATIVE_NUMBER";
    private static final String TOTAL_LOYALTY_POINTS = "TOTAL_LOYALTY_POINTS";
    private static final String LOYALTY_CARD_ID = "LOYALTY_CARD_ID";
    private static final String IS_PROFILE_COMPLETE = "IS_PROFILE_COMPLETE";
    private static final String GUEST_USER = "GUEST_USER";

    /**
     * SiteMessages compares the stored language against this value ignoring case; any other stored
     * value selects French texts there.
     */
    public static final String LANGUAGE_ENGLISH = "english";
    public static final String LANGUAGE_FRENCH = "french";

    public UserSessionManager(@NonNull Context context) {
        this.mSharedPrefsProvider = new SharedPrefsProvider(context);
    }

    /**
     * Email, alternate number, gender, customer id and card id are saved here but play no part in
     * the profile-complete flag set by updateUserDetail.
     */
    public void setNewSession(@NonNull String userId,
                              @NonNull String customerId,
                              @NonNull String customerName,
                              @NonNull String customerEmail,
                              @NonNull String customerPhone,
                              @NonNull String alterNativeNumber,
                              @NonNull String customerGender,
                              @NonNull String lastTransDate,
                              @NonNull String totalLifeSpendAtStore,
                              @NonNull String totalLoyaltyPoints,
                              @NonNull String loyaltyCardId,
                              @NonNull String dob) {
        mSharedPrefsProvider.savePreferences(USER_ID, userId);
        mSharedPrefsProvider.savePreferences(CUSTOMER_ID, customerId);
        mSharedPrefsProvider.savePreferences(LOYALTY_CARD_ID, loyaltyCardId);
        mSharedPrefsProvider.savePreferences(CUSTOMER_EMAIL, customerEmail);
        mSharedPrefsProvider.savePreferences(ALTER_NATIVE_NUMBER, alterNativeNumber);
        mSharedPrefsProvider.savePreferences(GENDER, customerGender);
        updateUserDetail(customerName, customerPhone, lastTransDate, totalLifeSpendAtStore, totalLoyaltyPoints, dob);
    }

    /**
     * Shared tail of setNewSession: writes the remaining fields, then sets the profile-complete
     * flag from their contents.
     */
    private void updateUserDetail(@NonNull String customerName,
                                  @NonNull String customerPhone,
                                  @NonNull String lastTransDate,
                                  @NonNull String totalLifeSpendAtStore,
                                  @NonNull String totalLoyaltyPoints,
                                  @NonNull String dob) {
        mSharedPrefsProvider.savePreferences(CUSTOMER_NAME, customerName);
        mSharedPrefsProvider.savePreferences(CUSTOMER_PHONE, customerPhone);
        mSharedPrefsProvider.savePreferences(LAST_TRANS_DATE, lastTransDate);
        mSharedPrefsProvider.savePreferences(TOTAL_LIFE_SPEND_AT_STORE, totalLifeSpendAtStore);
        mSharedPrefsProvider.savePreferences(TOTAL_LOYALTY_POINTS, totalLoyaltyPoints);
        mSharedPrefsProvider.savePreferences(DOB, dob);

        // Complete only when name, last transaction date, lifetime spend, loyalty points and date
        // of birth are all non-empty; phone isn't checked, so an empty dob alone makes the flag
        // false.
        if (!customerName.isEmpty() && !lastTransDate.isEmpty() && !totalLifeSpendAtStore.isEmpty()
                && !totalLoyaltyPoints.isEmpty() && !dob.isEmpty()) {
            setProfileCompleted(true);
        } else {
            setProfileCompleted(false);
        }
    }

    public String getAlterNativeMobileNumber() {
        return mSharedPrefsProvider.getStringFromPreferences(ALTER_NATIVE_NUMBER);
    }

    public boolean getGuestUser() {
        return mSharedPrefsProvider.getBoolFromPreferences(GUEST_USER);
    }

    public String getCustomerEmail() {
        return mSharedPrefsProvider.getStringFromPreferences(CUSTOMER_EMAIL);
    }

    public String getCustomerId() {
        return mSharedPrefsProvider.getStringFromPreferences(CUSTOMER_ID);
    }

    public String getCustomerName() {
        return mSharedPrefsProvider.getStringFromPreferences(CUSTOMER_NAME);
    }

    public String getCustomerPhone() {
        return mSharedPrefsProvider.getStringFromPreferences(CUSTOMER_PHONE);
    }

    public String getDob() {
        return mSharedPrefsProvider.getStringFromPreferences(DOB);
    }

    public String getGender() {
        return mSharedPrefsProvider.getStringFromPreferences(GENDER);
    }

    public String getLanguage() {
        // Maps a missing or empty stored language to "" so callers never get null here; the
        // preference is read twice.
        if (TextUtils.isEmpty(mSharedPrefsProvider.getStringFromPreferences(LANGUAGE_PREF))) {
            return "";
        } else {
            return mSharedPrefsProvider.getStringFromPreferences(LANGUAGE_PREF);
        }
    }

    public String getLastTransDate() {
        return mSharedPrefsProvider.getStringFromPreferences(LAST_TRANS_DATE);
    }

    public String getLoyaltyCardId() {
        return mSharedPrefsProvider.getStringFromPreferences(LOYALTY_CARD_ID);
    }

    public String getTotalLifeSpendAtStore() {
        return mSharedPrefsProvider.getStringFromPreferences(TOTAL_LIFE_SPEND_AT_STORE);
    }

    public String getTotalLoyaltyPoints() {
        return mSharedPrefsProvider.getStringFromPreferences(TOTAL_LOYALTY_POINTS);
    }

    public String getUserId() {
        return mSharedPrefsProvider.getStringFromPreferences(USER_ID);
    }

    public void setLanguage(String language) {
        mSharedPrefsProvider.savePreferences(LANGUAGE_PREF, language);
    }

    public void setGuestUser(boolean isGuestUser) {
        mSharedPrefsProvider.savePreferences(GUEST_USER, isGuestUser);
    }

    public void setProfileCompleted(boolean isProfileComplete) {
        mSharedPrefsProvider.savePreferences(IS_PROFILE_COMPLETE, isProfileComplete);
    }

    /**
     * Saves only the edited fields; ids, email and the profile-complete flag keep their stored
     * values.
     */
    public void updateUserDetailProfile(@NonNull String fullName,
                                        @NonNull String dob,
                                        @NonNull String phone,
                                        @NonNull String gender,
                                        @NonNull String alterNativeNumber) {
        mSharedPrefsProvider.savePreferences(CUSTOMER_NAME, fullName);
        mSharedPrefsProvider.savePreferences(DOB, dob);
        mSharedPrefsProvider.savePreferences(CUSTOMER_PHONE, phone);
        mSharedPrefsProvider.savePreferences(GENDER, gender);
        mSharedPrefsProvider.savePreferences(ALTER_NATIVE_NUMBER, alterNativeNumber);
    }

    public boolean hasLanguageSelected() {
        // Checks only that the key exists, so an empty stored language still counts as selected,
        // unlike getLanguage, which turns it into "".
        return mSharedPrefsProvider.containsKey(LANGUAGE_PREF);
    }

    public boolean isUserLoggedIn() {
        String userId = mSharedPrefsProvider.getStringFromPreferences(USER_ID);
        // Any non-null value for USER_ID counts as logged in, including an empty string.
        return userId != null;
    }

    /**
     * Removes every profile key but leaves LANGUAGE_PREF and GUEST_USER, so the language choice
     * and guest flag survive a logout.
     */
    public void clearUserSession() {
        mSharedPrefsProvider.removePreferences(USER_ID);
        mSharedPrefsProvider.removePreferences(CUSTOMER_ID);
        mSharedPrefsProvider.removePreferences(CUSTOMER_NAME);
        mSharedPrefsProvider.removePreferences(CUSTOMER_EMAIL);
        mSharedPrefsProvider.removePreferences(CUSTOMER_PHONE);
        mSharedPrefsProvider.removePreferences(LAST_TRANS_DATE);
        mSharedPrefsProvider.removePreferences(TOTAL_LIFE_SPEND_AT_STORE);
        mSharedPrefsProvider.removePreferences(GENDER);
        mSharedPrefsProvider.removePreferences(ALTER_NATIVE_NUMBER);
        mSharedPrefsProvider.removePreferences(TOTAL_LOYALTY_POINTS);
        mSharedPrefsProvider.removePreferences(LOYALTY_CARD_ID);
        mSharedPrefsProvider.removePreferences(IS_PROFILE_COMPLETE);
        mSharedPrefsProvider.removePreferences(DOB);
    }

    public static void logout(@NonNull Context context) {
        // The Handler on the main looper runs the clearing on the main thread whichever thread
        // calls logout. Until the 2000 ms delay passes, the stored session still reads as logged
        // in.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                new UserSessionManager(context).clearUserSession();
            }
        }, 2000);
        // Runs before the delayed clearing, so the login screen starts while the old session
        // values are still stored.
        LoginActivity.launchActivity(context);
    }
}
