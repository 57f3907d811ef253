/*
 * A GridLayoutManager whose only constructor passes the context and span count straight to the
 * superclass.
 */
package com.prirarex.common.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class BaseGridLayoutManager extends GridLayoutManager {
    public BaseGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
