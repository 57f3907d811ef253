/*
 * Converts dp to pixels by display density, rounded: 8dp at density 1.5 gives 12px.
 */
package com.prirarex.utils;

import android.content.Context;

public class Convertor {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
