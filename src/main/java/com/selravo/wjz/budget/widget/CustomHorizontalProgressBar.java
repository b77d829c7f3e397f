/*
 * Horizontal progress bar whose setProgressValue rebuilds a three-layer drawable, with a fill
 * colour chosen from the target value, and then animates from the last reached value to the target
 * over 600 ms. progressValue carries the last animated value from one call to the next, so each
 * animation starts where the previous one stopped. buildProgressDrawable picks the colour, and
 * createRoundedDrawable supplies every solid layer.
 */
package com.selravo.wjz.budget.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;

import com.lanrovan.wjz.common.logger.LoggerManager;

/**
 * 带动画的横向进度条。
 */
public class CustomHorizontalProgressBar extends ProgressBar {

    public static final String TAG = "CustomHorizontalProgressBar";

    /**
     * Last value shown, updated on every animation frame. It starts at 100, so a first call with
     * 45 animates 100→45.
     */
    private int progressValue = 100;

    private int colorGood = Color.parseColor("#3FBEA8");
    private int colorWarning = Color.parseColor("#FFCC00");
    private int colorDanger = Color.parseColor("#FE5A5B");
    private int colorTrack = Color.parseColor("#EFEFEF");


    public CustomHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public CustomHorizontalProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomHorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Fixes the range to 0..100, which is the scale the colour thresholds in
        // buildProgressDrawable assume.
        setMax(100);
    }

    /**
     * 设置进度条数值，并自动设置对应的进度颜色
     */
    public void setProgressValue(int targetValue) {
        // The drawable is replaced before animating, so the colour already matches the target. For
        // example, going from 80 to 10 shows the danger colour for the whole animation.
        setProgressDrawable(buildProgressDrawable(targetValue));
        // Puts the fresh drawable at the value the previous animation reached, so the bar does not
        // jump before animating.
        setProgress(progressValue);
        if (progressValue != targetValue) {
            // Equal values skip the animator, leaving the bar at the new colour with no movement.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(progressValue, targetValue);
            valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            valueAnimator.setDuration(600);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    int currentValue = (int) animator.getAnimatedValue();
                    LoggerManager.withTag(TAG).i("==> currentValue:" + currentValue);
                    setProgress(currentValue);
                    // Stored per frame so a later call starts from the currently displayed
                    // position.
                    progressValue = currentValue;
                }
            });
            valueAnimator.start();
        }
    }

    /**
     * Thresholds: 60 and above is good, 20..59 is warning, and below 20 is danger; e.g. 59 gives
     * warning and 19 gives danger.
     */
    private LayerDrawable buildProgressDrawable(int targetValue) {
        int color;

        // 根据进度设置对应进度条颜色
        if (targetValue >= 60) {
            // 充足
            color = colorGood;
        } else if (targetValue >= 20) {
            // 警告
            color = colorWarning;
        } else {
            // 危险
            color = colorDanger;
        }

        // 轨道颜色永远不变
        Drawable trackBg = createRoundedDrawable(colorTrack, 0);
        // The secondary-progress layer uses the track colour, so any secondary progress is
        // invisible against the track.
        Drawable progressBg = new ClipDrawable(createRoundedDrawable(colorTrack, 0), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        Drawable progressColor = new ClipDrawable(createRoundedDrawable(color, 0), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        LayerDrawable drawable = new LayerDrawable(new Drawable[]{trackBg, progressBg, progressColor});
        // These ids tell ProgressBar which layer is the background and which clipped layers to
        // drive for secondary and primary progress.
        drawable.setId(0, android.R.id.background);
        drawable.setId(1, android.R.id.secondaryProgress);
        drawable.setId(2, android.R.id.progress);
        return drawable;
    }

    /**
     * 创建圆角Drawable
     */
    public static Drawable createRoundedDrawable(@ColorInt final int color, int radius) {
        ShapeDrawable shape;
        // Eight values give x and y radii for the four corners; radius 0, as used here, gives
        // square corners.
        shape = new ShapeDrawable(new RoundRectShape(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, null, null));
        shape.setShaderFactory(new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                // A gradient from the colour to the same colour paints a solid fill at any size.
                LinearGradient lg = new LinearGradient(0, 0, 0, 0, color, color, Shader.TileMode.REPEAT);
                return lg;
            }
        });
        return shape;
    }

}
