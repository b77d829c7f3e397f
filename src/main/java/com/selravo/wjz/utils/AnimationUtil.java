/*
 * Rotates a view half a turn over 300 ms. reverse true turns it from 0 to 180 degrees and false
 * turns it from 180 back to 0, so alternating calls flip the view and restore it; a null target is
 * ignored.
 */
package com.selravo.wjz.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class AnimationUtil {
    public final static void rotateView(View target, boolean reverse) {
        if (target != null) {
            float start = 0;
            float end = 0;
            if (reverse) {
                start = 0;
                end = 180;
            } else {
                start = 180;
                end = 0;
            }
            ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", start,end);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(300);
            if (animator != null) {
                animatorSet.play(animator);
            }
            animatorSet.start();
        }
    }
}
