package com.selravo.wjz.ui.tint;

import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

/**
 * 监测背景变换的监听器
 */

public interface TintBackgroundListener {

    /**
     * 获取背景变换关联的Drawable
     *
     * @return 背景Drawable的弱引用，当弱引用为空或内容为空时，将忽略该View的背景变换
     */
    WeakReference<Drawable> getDrawableRef();

}
