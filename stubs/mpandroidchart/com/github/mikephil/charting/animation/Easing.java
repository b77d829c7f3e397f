// Stand-in for MPAndroidChart v3.0's Easing (com.github.mikephil.charting, not served by any registry).
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {
    public enum EasingOption {
        Linear,
        EaseInOutQuad;

        public TimeInterpolator interpolator() {
            if (this == EaseInOutQuad) {
                return t -> t < 0.5f ? 2 * t * t : -1 + (4 - 2 * t) * t;
            }
            return t -> t;
        }
    }
}
