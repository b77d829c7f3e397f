/*
 * Animator type evaluator that blends two ARGB colours channel by channel, so an animated colour
 * property moves smoothly from one colour to the other.
 */
package com.android.lanrovan.webview.helper;

import android.animation.TypeEvaluator;

public class ColorEvaluator implements TypeEvaluator {
    private static final ColorEvaluator instance;
    static {
        instance = new ColorEvaluator();
    }

    @Override
    public Object evaluate(float v, Object from, Object to) {
        int fromColor = (Integer)from;
        int toColor = (Integer)to;

        int fa = (fromColor >> 24) & 0xFF;
        int fr = (fromColor >> 16) & 0xFF;
        int fg = (fromColor >> 8) & 0xFF;
        int fb = fromColor & 0xFF;

        int ta = (toColor >> 24) & 0xFF;
        int tr = (toColor >> 16) & 0xFF;
        int tg = (toColor >> 8) & 0xFF;
        int tb = toColor & 0xFF;

        // Each channel is the start value plus the fraction of the difference, shifted into place.
        // For example, at v=0.5 a red channel going from 0x00 to 0xFF gives 0 + (int)127.5 = 127.
        int None = fa + (int)(v*(ta-fa)) << 24
                | fr + (int)(v*(tr-fr)) << 16
                | fg + (int)(v*(tg-fg)) << 8
                | fb + (int)(v*(tb-fb));
        return None;
    }
}
