/*
 * A switch whose track and thumb colours come from an off colour and an on colour given to
 * setTintList. Both colour state lists put disabled first, checked second and a catch-all last.
 * ColorStateList takes the first matching entry, so a disabled switch shows its disabled colour
 * even when checked.
 */
package com.selravo.wjz.ui.tint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

import com.selravo.wjz.R;
import com.selravo.wjz.utils.NumberUtils;

/**
 * SwitchCompat
 */

public class TintSwitchCompat extends SwitchCompat {

    public TintSwitchCompat(Context context) {
        this(context, null);
    }

    public TintSwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置颜色值
     *
     * @param offColor 未选中颜色
     * @param onColor  选中颜色
     */
    public void setTintList(@ColorInt int offColor, @ColorInt int onColor) {
        // An offColor of 0 counts as unset and is replaced by the color_999999 resource.
        setTrackTintList(getSwitchTrackColorStateList(
                offColor == 0 ? ContextCompat.getColor(getContext(), R.color.color_999999) : offColor,
                onColor));
        // The thumb is white when unchecked or disabled, and onColor only when enabled and
        // checked.
        setThumbTintList(getSwitchThumbColorStateList(Color.WHITE, onColor));
    }

    private static ColorStateList getSwitchTrackColorStateList(int normalColor, int colorControlActivated) {
        int[][] states = new int[3][];
        int[] colors = new int[3];
        states[0] = new int[]{-android.R.attr.state_enabled};
        // Alpha 0.1 becomes (int) 25.5 = 25, and the 0.3 below becomes (int) 76.5 = 76.
        colors[0] = getAlphaColor(normalColor, 0.1f);
        states[1] = new int[]{android.R.attr.state_checked};
        colors[1] = getAlphaColor(colorControlActivated, 0.3f);
        states[2] = new int[]{};
        colors[2] = getAlphaColor(normalColor, 0.3f);
        return new ColorStateList(states, colors);
    }

    private static ColorStateList getSwitchThumbColorStateList(int normalColor,
                                                               int colorControlActivated) {
        int[][] states = new int[3][];
        int[] colors = new int[3];
        states[0] = new int[]{-android.R.attr.state_enabled};
        colors[0] = normalColor;
        states[1] = new int[]{android.R.attr.state_checked};
        colors[1] = colorControlActivated;
        states[2] = new int[]{};
        colors[2] = normalColor;
        return new ColorStateList(states, colors);
    }

    @ColorInt
    private static int getAlphaColor(int orig, float alpha) {
        // Builds a new colour from the given alpha and the original RGB, so any alpha already in
        // orig is dropped.
        return Color.parseColor(
                NumberUtils.toHexColorWithAlpha(
                        (int) (alpha * 255f),
                        Color.red(orig), Color.green(orig), Color.blue(orig)));
    }
}
