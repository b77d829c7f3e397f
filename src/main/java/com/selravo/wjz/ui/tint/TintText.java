/*
 * Contract TintHelper.tintView uses to recolor a view's text and cursor, chosen by
 * getTintTextType.
 */
package com.selravo.wjz.ui.tint;

import android.support.annotation.ColorInt;

public interface TintText extends Tinter {

    /**
     * 设置字色
     */
    void setTintTextColor(@ColorInt int color);

    /**
     * 设置光标颜色
     */
    void setTintCursorColor(@ColorInt int color);

    int getTintTextType();
}
