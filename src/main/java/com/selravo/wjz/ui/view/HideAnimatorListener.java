/*
 * Animator listener that sets the given view to GONE when the animation ends, unless it was
 * cancelled first; the cancelled flag is never reset, so after one cancel this instance never
 * hides the view again.
 */
package com.selravo.wjz.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * 隐藏动画结束后把按钮设为 GONE（被取消时不改）
 */
class HideAnimatorListener extends AnimatorListenerAdapter {
    private final View view;
    private boolean cancelled;

    HideAnimatorListener(ShowHideButtonBehavior behavior, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            view.setVisibility(View.GONE);
        }
    }
}
