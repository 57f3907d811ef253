/*
 * Pager built on CustomViewPager whose swipes can be switched off and whose height follows its
 * tallest child. Touches reach the pager only while both the paging flag and the swipe flag are
 * true. Paging starts disabled, so setPagingEnabled(true) is needed before users can swipe.
 */
package com.prirarex.common.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BaseCustomViewPager extends CustomViewPager {
    private boolean enabled;

    private boolean mIsSwipeGestureEnable = true;

    public BaseCustomViewPager(Context context) {
        super(context);
    }

    public BaseCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent event) {
        // When either flag is false the event is not intercepted and is left to the children.
        return this.enabled && mIsSwipeGestureEnable && super.onInterceptTouchEvent(event);
    }

    // Sizes the pager to the height of its tallest child.
    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: children measuring 120 and 200 pixels give an exact height of 200. With no
        // children the height is 0.
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if (h > height) height = h;
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        return this.enabled && mIsSwipeGestureEnable && super.onTouchEvent(event);
    }

    public void setPagingEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSwipeGestureEnable(boolean mIsSwipeGestureEnable) {
        this.mIsSwipeGestureEnable = mIsSwipeGestureEnable;
    }
}
