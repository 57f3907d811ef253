/*
 * Static helpers used by the screens: reading a stream into text, hiding the soft keyboard,
 * checking for a connected network and unescaping ampersands in names.
 */
package com.prirarex.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Utils {

    /**
     * Reads the whole stream as UTF-8 text and closes it.
     */
    public static String getStringFromStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads in 4 KB chunks and writes only the bytes each read returned, so a short last read
        // adds no leftover buffer bytes.
        byte[] buffer = new byte[4096];
        int read;
        try {
            while ((read = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            // The stream is closed even when a read throws, and an exception thrown by close
            // replaces the one from the read.
            inputStream.close();
        }
        // The bytes are decoded once at the end, so a multi-byte character split across two chunks
        // still decodes whole.
        return out.toString("UTF-8");
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // A missing input method service is skipped instead of failing.
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both a missing ConnectivityManager and the absence of an active network count as
        // offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Names come from the server HTML-escaped: "&amp;" shows as "&".
     */
    public static String replaceAmp(String text) {
        // Only "&amp;" is replaced; other entities stay as they are, and null stays null.
        return text == null ? null : text.replace("&amp;", "&");
    }
}
