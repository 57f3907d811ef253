/*
 * Wraps one private SharedPreferences file, app_prefs, with typed getters and setters. It also has
 * helpers that write a list to an app-private file and read it back using Java object
 * serialization. Each getter falls back to a fixed default when the key is absent: false, -1 or
 * null, unless the caller passes a default. Setters commit with apply, so the new value is visible
 * to reads at once while the disk write happens in the background.
 */
package com.prirarex.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class SharedPrefsProvider {

    private static final String PREF_FILE = "app_prefs";
    public static final String IS_CURRENT_PASSWORD_REQUIRED = "is_current_password_required";
    public static final String IS_IN_FOREGROUND = "is_in_foreground";

    private final SharedPreferences mSharedPreference;

    public SharedPrefsProvider(@NonNull Context context) {
        mSharedPreference = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    /**
     * This returns null on every failure (missing file, read error or unknown class) after
     * printing the stack trace, so a caller cannot tell a failure from a stored null. The result
     * is whatever createCachedFile wrote, returned as Object for the caller to cast.
     */
    public static Object readCachedFile(Context context, String fileName) {
        Object cachedObject = null;
        try (FileInputStream fis = context.openFileInput(fileName);
             ObjectInputStream is = new ObjectInputStream(fis)) {
            cachedObject = is.readObject();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return cachedObject;
    }

    public boolean containsKey(String key) {
        return mSharedPreference.contains(key);
    }

    /**
     * MODE_PRIVATE overwrites any existing file of that name. Unlike readCachedFile, IO errors
     * reach the caller. The list and each element must be Serializable, or writeObject throws
     * NotSerializableException.
     */
    public void createCachedFile(Context context, String fileName, List<?> list) throws IOException {
        // Both streams are closed even when a write fails; the object stream is closed first so its
        // buffered bytes are flushed into fos.
        try (FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
             ObjectOutputStream os = new ObjectOutputStream(fos)) {
            os.writeObject(list);
        }
    }

    public boolean getBoolFromPreferences(@NonNull String key) {
        return mSharedPreference.getBoolean(key, false);
    }

    public int getIntFromPreference(@NonNull String key) {
        // -1 stands for missing, so a stored -1 looks the same as an absent key; use containsKey
        // when that difference matters. The long getter below works the same way.
        return mSharedPreference.getInt(key, -1);
    }

    public long getLongFromPreference(@NonNull String key) {
        return mSharedPreference.getLong(key, -1);
    }

    @Nullable
    public String getStringFromPreferences(@NonNull String key) {
        return mSharedPreference.getString(key, null);
    }

    @NonNull
    public String getStringFromPreferences(@NonNull String key, @NonNull String defVal) {
        // defVal is returned only when the key is absent.
        return mSharedPreference.getString(key, defVal);
    }

    public void removePreferences(@NonNull String key) {
        SharedPreferences.Editor editor = mSharedPreference.edit();
        editor.remove(key);
        editor.apply();
    }

    public void savePreferences(@NonNull String key, int value) {
        SharedPreferences.Editor editor = mSharedPreference.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void savePreferences(@NonNull String key, long value) {
        SharedPreferences.Editor editor = mSharedPreference.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * Under the SharedPreferences editor contract, a null value removes the key, so a later read
     * returns the default.
     */
    public void savePreferences(@NonNull String key, @Nullable String value) {
        SharedPreferences.Editor editor = mSharedPreference.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void savePreferences(@NonNull String key, boolean value) {
        SharedPreferences.Editor editor = mSharedPreference.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
}
