/*
 * Contract for views whose background TintHelper.tintView recolors: type 1 uses the drawable from
 * getDrawableRef, type 2 is skipped, and any other type gets a solid tint color.
 */
package com.selravo.wjz.ui.tint;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;

import java.lang.ref.WeakReference;

public interface TinterBackground extends Tinter{

    /**
     * 设置背景色,纯色
     */
    void setTintBackground(@ColorInt int color);

    /**
     * 设置背景
     */
    void setTintBackground(WeakReference<Drawable> drawableRef);


    /**
     * 设置背景更改监听器
     */
    void setTintBackgroundListener(TintBackgroundListener backgroundListener);

    /**
     * 获取当前背景引用
     *
     * @return 返回当前背景
     */
    WeakReference<Drawable> getDrawableRef();

    int getTintBackgroundType();
}
