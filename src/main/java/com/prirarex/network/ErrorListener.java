/*
 * Callback that makeApiCall invokes on failure with a code and a non-null message.
 */
package com.prirarex.network;

import android.support.annotation.NonNull;

public interface ErrorListener {
    void onError(int errorCode, @NonNull String errorMessage);
}
