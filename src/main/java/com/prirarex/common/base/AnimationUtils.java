/*
 * Holds a shared easing curve and does linear integer interpolation for animations.
 */
package com.prirarex.common.base;

import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.animation.Interpolator;

class AnimationUtils {
    static final Interpolator interpolator = new FastOutSlowInInterpolator();

    static int interpolate(int min, int max, float fraction) {
        // Example: interpolate(10, 20, 0.25f) is 10 + round(2.5) = 13.
        return min + Math.round(fraction * (max - min));
    }
}
