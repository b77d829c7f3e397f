/*
 * Builds on TintEditText's theme tinting by also replacing the background with a state drawable
 * tinted in the theme colour.
 */
package com.selravo.wjz.ui.tint;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;

import com.selravo.wjz.R;
import com.selravo.wjz.utils.DrawableTintUtil;

public class StrokeTintEditText extends TintEditText {


    public StrokeTintEditText(Context context) {
        super(context);
    }

    public StrokeTintEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrokeTintEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs from the TintEditText constructor before this class's own constructor body, so the
     * background is already set during construction.
     */
    @Override
    protected void applyTintColors() {
        super.applyTintColors();
        // StrokeTintEditText 特有的颜色设置
        setTintTextBackgroundColor(TintHelper.getThemeColor());
    }

    /**
     * 设置文本背景
     *
     * @param tintColor 文本背景颜色
     */
    public void setTintTextBackgroundColor(@ColorInt int tintColor) {
        // Passes the full theme colour and an 85% alpha variant; how drawable states map to them
        // is up to DrawableTintUtil.
        setBackground(DrawableTintUtil.createTintedStateDrawable(
                getContext(),
                R.drawable.ic_record_button_bg,
                tintColor,
                TintHelper.withAlphaColor(tintColor, 0.85f)
        ));
    }
}
