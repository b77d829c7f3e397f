/*
 * Supplies a new support-library fast-out-slow-in interpolator on each call for refresh
 * animations.
 */
package com.selravo.wjz.ui.swipeviewlayout;

import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.animation.Interpolator;

/**
 * 刷新动画用的插值器（先快后慢）
 */
final class InterpolatorFactory {

    static Interpolator createInterpolator() {
        return new FastOutSlowInInterpolator();
    }
}
