/*
 * Hides a CoordinatorLayout child once positive vertical scroll adds up to more than the child's
 * height, and shows it again when the total turns negative. Both changes use 200 ms Y-translation
 * animations. onNestedPreScroll keeps the running total in scrollOffset and clears it whenever the
 * scroll direction reverses. Only vertical nested scrolls are followed.
 */
package com.selravo.wjz.ui.view;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

/**
 * 滑动时显示和隐藏按钮的Behavior
 */
public class ShowHideButtonBehavior extends CoordinatorLayout.Behavior<View> {

    private int scrollOffset;

    private static final Interpolator interpolator = new android.support.v4.view.animation.FastOutSlowInInterpolator();

    public ShowHideButtonBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(
            CoordinatorLayout coordinatorLayout, View child,
            View directTargetChild, View target, int nestedScrollAxes
    ) {
        return (nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(
            CoordinatorLayout coordinatorLayout, View child, View target,
            int dx, int dy, int[] consumed
    ) {
        //滑动方向改变时重置累计偏移
        if (dy > 0 && scrollOffset < 0 || dy < 0 && scrollOffset > 0) {
            // Cancelling stops a running animation so the new direction starts from zero. For
            // example, an offset of 40 followed by a dy of -10 is reset to 0 and then becomes -10.
            child.animate().cancel();
            scrollOffset = 0;
        }
        scrollOffset += dy;

        // With a 56-pixel child, a dy of 30 twice gives 60, which passes 56 and hides it. Hide is
        // tried only while the child is VISIBLE, and show only while it is GONE.
        if (scrollOffset > child.getHeight() && child.getVisibility() == View.VISIBLE) {
            hide(child);

        } else if (scrollOffset < 0 && child.getVisibility() == View.GONE) {
            show(child);
        }
    }

    private void hide(View view) {
        //隐藏动画
        view.clearAnimation();
        // Slides the view down by its own height.
        ViewPropertyAnimator animator = view.animate().translationY(view.getHeight()).setInterpolator(interpolator)
                .setDuration(200);
        animator.setListener(new HideAnimatorListener(this, view));
        animator.start();
    }

    private void show(View view) {
        //显示动画

        view.clearAnimation();
        ViewPropertyAnimator animator = view.animate().translationY(0).setInterpolator(interpolator).setDuration(200);
        animator.setListener(new ShowAnimatorListener(this, view));
        animator.start();
    }
}
