/*
 * Stores the site messages JSON as one raw preference string and looks up a single message from it
 * on demand. getSiteMessages reparses the whole string on every call. It expects an object with a
 * site_messages array whose entries carry message_key, message_en and message_fr. It falls back to
 * the caller's default when nothing usable is found.
 */
package com.prirarex.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.prirarex.common.SharedPrefsProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SiteMessages {
    //preference key for the saved site messages
    private static final String SITE_MESSAGES = "SITE_MESSAGES";

    //save all the site messages
    public static void saveSiteMessages(@NonNull Context context, @NonNull String messages) {
        new SharedPrefsProvider(context).savePreferences(SITE_MESSAGES, messages);
    }

    public static String getSiteMessages(Context context, String messageKey, String defaultMessage) {
        String message = "";
        SharedPrefsProvider sharedPrefsProvider = new SharedPrefsProvider(context);
        String langPrefs = sharedPrefsProvider.getStringFromPreferences(UserSessionManager.LANGUAGE_PREF);
        try {
            String siteMessagesJson = sharedPrefsProvider.getStringFromPreferences(SITE_MESSAGES);
            if (!TextUtils.isEmpty(siteMessagesJson)) {
                JSONObject obj = new JSONObject(siteMessagesJson);
                JSONArray messages = obj.getJSONArray("site_messages");
                for (int i = 0; i < messages.length(); i++) {
                    JSONObject messageEntry = messages.getJSONObject(i);
                    String key = messageEntry.getString("message_key");
                    // Keys match ignoring case, and the loop doesn't stop at a match, so the last
                    // matching entry wins.
                    if (key.equalsIgnoreCase(messageKey)) {
                        // Only a language preference equal to english, ignoring case, picks
                        // message_en; a missing or any other value picks message_fr.
                        message = messageEntry.getString((langPrefs != null && langPrefs.equalsIgnoreCase(UserSessionManager.LANGUAGE_ENGLISH)) ? "message_en" : "message_fr");
                    }
                }
            }

        } catch (JSONException e) {
            // A parse error ends the scan, but a message already found before it is still
            // returned.
            e.printStackTrace();
        }
        // A message of only whitespace counts as absent and yields defaultMessage.
        if (message.trim().length() > 0) {
            Log.wtf("LoadedFromSiteMessages", message);
            return message;
        } else {
            return defaultMessage;
        }
    }
}
