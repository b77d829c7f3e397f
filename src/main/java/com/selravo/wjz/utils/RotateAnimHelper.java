/*
 * Spins a view half a turn over 300 ms: topDown true rotates it from 0 to 180 degrees, false
 * rotates it back from 180 to 0, and a null view is ignored.
 */
package com.selravo.wjz.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 切换按钮动画
 */
public class RotateAnimHelper {
    public final static void rotateArrow(View mArrow, boolean topDown) {
        if (mArrow != null) {
            float fromDegrees = topDown ? 0 : 180;
            float toDegrees = topDown ? 180 : 0;
            ObjectAnimator anim = ObjectAnimator.ofFloat(mArrow, "rotation", fromDegrees, toDegrees);
            AnimatorSet animSet = new AnimatorSet();
            animSet.setDuration(300);
            if (anim != null) {
                animSet.play(anim);
            }
            animSet.start();
        }
    }
}
