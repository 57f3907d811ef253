/*
 * Shows a row of dots for a ViewPager's pages. setViewPager stores the pager, adds a listener and
 * draws the dots once. Each page selection then rebuilds the whole row from the adapter's count
 * and the current item.
 */
package com.prirarex.home.slider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.prirarex.utils.Convertor;

/**
 * A row of dots, one a page of its pager; the current page's dot is filled.
 */
public class CircleIndicator extends LinearLayout {
    private ViewPager mViewPager;

    public CircleIndicator(Context context) {
        super(context);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call adds one more listener to the pager it is given, and the dots always follow the
     * last pager that was set.
     */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDots();
            }
        });
        showDots();
    }

    private void showDots() {
        // The row is rebuilt from scratch, so an adapter count that changed shows at the next page
        // selection.
        removeAllViews();
        // With no adapter there are no dots.
        int count = mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
        // Each dot is 8dp across with half that as margin on each side. At density 2.0 that is a
        // 16px dot with 8px margins, so the dot centres sit 32px apart.
        int size = Convertor.dpToPx(getContext(), 8);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == mViewPager.getCurrentItem() ? Color.DKGRAY : Color.LTGRAY);
            dot.setBackground(circle);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
    }
}
