/*
 * TextView that shows a size label and restyles itself on selection. setSelected switches the text
 * color and, through setSizeColor, the fill color of its background drawable.
 */
package com.prirarex.productDetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.prirarex.R;

@SuppressLint("AppCompatCustomView")
public class SizeView extends TextView {

    private String mSize;

    private String mSizeColor;

    public SizeView(Context context) {
        super(context);
        init();
    }

    public SizeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SizeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SizeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {

        // Every constructor runs init, so each instance gets the background_color drawable that
        // setSizeColor later recolors.
        setBackgroundResource(R.drawable.background_color);

        setTextColor(ContextCompat.getColor(getContext(), isSelected() ? android.R.color.white : R.color
                .size_unselected_color));

    }

    public String getSize() {
        return mSize;
    }

    public String getSizeColor() {
        return mSizeColor;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        invalidate();

        setTextColor(ContextCompat.getColor(getContext(), isSelected() ? android.R.color.white : R.color
                .size_unselected_color));

        // Selected gives white text on an "#F78B28" fill; unselected gives size_unselected_color
        // text on a "#CCCCCC" fill.
        setSizeColor(isSelected() ? "#F78B28" : "#CCCCCC");

    }

    public void setSize(String size) {
        this.mSize = size;
        // String.valueOf turns a null size into the text "null" rather than throwing.
        setText(String.valueOf(size));
    }

    public void setSizeColor(String sizeColor) {
        this.mSizeColor = sizeColor;
        // mutate() gives this view its own drawable state, so recoloring one SizeView does not
        // recolor others sharing the background_color resource. The background must be a
        // GradientDrawable. sizeColor must be in a format Color.parseColor accepts, such as
        // "#CCCCCC", or it throws IllegalArgumentException.
        GradientDrawable drawable = (GradientDrawable) getBackground().mutate();
        drawable.setColor(Color.parseColor(sizeColor));
    }
}
