/*
 * A LinearLayoutManager with two pass-through constructors, one taking a context and one adding
 * orientation and reverse layout; it overrides nothing.
 */
package com.prirarex.common.base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class BaseLinearLayoutManager extends LinearLayoutManager {
    public BaseLinearLayoutManager(Context context) {
        super(context);
    }

    public BaseLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
