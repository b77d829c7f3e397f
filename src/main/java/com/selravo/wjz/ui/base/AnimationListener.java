package com.selravo.wjz.ui.base;

import android.animation.AnimatorListenerAdapter;

/**
 * 只需重写关心的回调的属性动画监听
 */
public abstract class AnimationListener extends AnimatorListenerAdapter {
}
