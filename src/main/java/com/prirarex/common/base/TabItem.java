/*
 * View that only carries tab settings read from XML: its text, its icon and a custom layout id,
 * each fixed once construction finishes.
 */
package com.prirarex.common.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.common.R;

public final class TabItem extends View {
    public final Drawable mIcon;
    public final int mCustomLayout;
    public final CharSequence mText;

    public TabItem(Context context) {
        this(context, null);
    }

    @SuppressLint("PrivateResource") public TabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        TintTypedArray attributes = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.TabItem);
        // Attributes missing from the XML give null text or icon and a layout id of 0.
        mText = attributes.getText(R.styleable.TabItem_android_text);
        mIcon = attributes.getDrawable(R.styleable.TabItem_android_icon);
        mCustomLayout = attributes.getResourceId(R.styleable.TabItem_android_layout, 0);
        // Recycling returns the pooled array, so it must come after all attributes are read.
        attributes.recycle();
    }
}
