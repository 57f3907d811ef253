/*
 * Holds at most one listener, set with setScrollViewListener. onScrollChanged lets ScrollView
 * handle the scroll first, then passes this view with the new and old offsets on.
 */
package com.prirarex.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports each scroll to its listener, which decides when to load more.
 */
public class EndlessScrollView extends ScrollView {
    /**
     * Null until set, and setting it again replaces the previous listener.
     */
    private EndlessScrollListener scrollViewListener;

    public interface EndlessScrollListener {
        void onScrollChanged(EndlessScrollView scrollView, int x, int y, int oldX, int oldY);
    }

    public EndlessScrollView(Context context) {
        super(context);
    }

    public EndlessScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(EndlessScrollListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        // With no listener the view scrolls as a plain ScrollView.
        if (scrollViewListener != null) scrollViewListener.onScrollChanged(this, x, y, oldX, oldY);
    }
}
