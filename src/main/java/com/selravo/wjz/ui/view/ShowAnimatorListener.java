/*
 * Makes the view visible as soon as the animation starts, so a show animation plays on a visible
 * view instead of an invisible one.
 */
package com.selravo.wjz.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * 显示动画开始时把按钮设为 VISIBLE
 */
class ShowAnimatorListener extends AnimatorListenerAdapter {
    private final View view;

    ShowAnimatorListener(ShowHideButtonBehavior behavior, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }
}
