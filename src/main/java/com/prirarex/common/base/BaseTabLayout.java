/*
 * A TabLayout subclass whose two constructors, the code one and the XML one with attributes, only
 * call super.
 */
package com.prirarex.common.base;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class BaseTabLayout extends TabLayout {
    public BaseTabLayout(Context context) {
        super(context);
    }

    public BaseTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
