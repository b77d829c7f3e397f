/*
 * Switch whose track and thumb colors are set in one call from an unchecked and a checked color.
 * It builds state lists that cover the disabled, checked and remaining states.
 */
package com.selravo.wjz.basicres.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

import com.selravo.wjz.basicres.R;
import com.lanrovan.wjz.tool.ColorUtil;

public class TintSwitchCompat extends SwitchCompat
{
    public TintSwitchCompat(Context context)
    {
        this(context, null);
    }

    public TintSwitchCompat(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setTintList(@ColorInt int colorUnchecked, @ColorInt int colorChecked)
    {
        // An unchecked color of 0 falls back to the color_999999 resource. The checked color gets
        // no such default.
        if (colorUnchecked == 0)
        {
            colorUnchecked = ContextCompat.getColor(getContext(), R.color.color_999999);
        }

        final ColorStateList trackTintList = getSwitchTrackColorStateList(colorUnchecked, colorChecked);
        setTrackTintList(trackTintList);

        final ColorStateList thumbTintList = getSwitchThumbColorStateList(Color.WHITE, colorChecked);
        setThumbTintList(thumbTintList);
    }

    /**
     * ColorStateList uses the first state set that matches, so a disabled switch gets the faint
     * 10% unchecked color even when it is checked. The empty set comes last and catches an
     * enabled, unchecked switch. An enabled, checked switch gets the checked color at 30% alpha.
     */
    private static ColorStateList getSwitchTrackColorStateList(final int uncheckColor, final int checkColor)
    {
        return new ColorStateList(
                new int[][] {
                        new int[]{-android.R.attr.state_enabled},
                        new int[]{android.R.attr.state_checked},
                        new int[]{},
                },
                new int[]{
                    getAlphaColor(uncheckColor, 0.1f),
                    getAlphaColor(checkColor, 0.3f),
                    getAlphaColor(uncheckColor, 0.3f)
                }
        );
    }

    /**
     * Same order as the track: the thumb takes the checked color only when the switch is enabled
     * and checked, and otherwise the given unchecked color, which is white from setTintList.
     */
    private static ColorStateList getSwitchThumbColorStateList(final int uncheckColor, final int checkColor)
    {
        return new ColorStateList(
                new int[][] {
                        new int[]{-android.R.attr.state_enabled},
                        new int[]{android.R.attr.state_checked},
                        new int[]{},
                },
                new int[]{
                        uncheckColor,
                        checkColor,
                        uncheckColor
                }
        );
    }

    /**
     * Replaces the color's own alpha with alpha times 255, truncated: 0.3 gives 76 (0x4C) and 0.1
     * gives 25. The result goes through a hex string and Color.parseColor.
     */
    @ColorInt
    private static int getAlphaColor(final int color, final float alpha)
    {
        int alphaValue = (int) (alpha * 255);
        String finalColor = ColorUtil.toHexColorArgb(alphaValue, Color.red(color), Color.green(color), Color.blue(color));
        return Color.parseColor(finalColor);
    }
}
