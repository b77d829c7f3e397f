/*
 * Clamps a float into [min, max]; when min exceeds max, returns max.
 */
package com.selravo.buyadvice.utils;

public final class MathUtil {

    public static float clamp(final float value, final float min, final float max) {
        return Math.min(max, Math.max(min, value));
    }
}
