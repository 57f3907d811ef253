/*
 * Draws a filled circle in a settable color, centered in the view, and lays a tick drawable over
 * it while the view is selected. onMeasure records the sizes that onDraw uses, and setColor and
 * setSelected both trigger a redraw.
 */
package com.prirarex.productDetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.content.res.AppCompatResources;
import android.util.AttributeSet;
import android.view.View;

import com.prirarex.R;

/**
 * Custom View to show selected colors in Product detail
 */
@SuppressLint("AppCompatCustomView")
public class ColorView extends View {

    /**
     * White until setColor replaces it.
     */
    private Paint mCirclePaint;
    private int mViewWidth;
    private int mViewHeight;
    private Drawable mRightTickDrawable;

    public ColorView(Context context) {
        super(context);
        init();
    }

    public ColorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ColorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Run by every constructor, so the paint and the tick exist before the first draw.
     */
    private void init() {
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setColor(Color.WHITE);

        mRightTickDrawable = AppCompatResources.getDrawable(getContext(), R.drawable.ic_selected_color__24dp);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is half the smaller side in integer pixels: a 48 by 40 view gives center (24,
        // 20) and radius 20.
        canvas.drawCircle(mViewWidth / 2, mViewHeight / 2,
                Math.min(mViewHeight, mViewWidth) / 2, mCirclePaint);

        if (isSelected()) {
            // The tick is inset 10 pixels from each edge of the view's bounds, not fitted to the
            // circle.
            int pad = 10;
            mRightTickDrawable.setBounds(pad, pad, mViewWidth - pad, mViewHeight - pad);
            mRightTickDrawable.draw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Taken from the incoming specs rather than from the measured result, and read later by
        // onDraw.
        mViewWidth = MeasureSpec.getSize(widthMeasureSpec);
        mViewHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    public void setColor(@ColorInt int color) {
        mCirclePaint.setColor(color);
        invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        // Invalidating makes the tick appear or disappear on the next draw.
        super.setSelected(selected);
        invalidate();
    }
}
