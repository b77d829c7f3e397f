/*
 * An ImageView whose height is set once, from its first measured width times a ratio (0.75 unless
 * styled). Its drawing is clipped to a rounded rectangle, with square corners when no radius is
 * given.
 */
package com.selravo.wjz.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selravo.wjz.R;

public class ScaleImageView extends ImageView {
    private ViewGroup.LayoutParams cachedLayoutParams;
    private float ratio;
    private float cornerRadius;
    private Path clipPath;

    public ScaleImageView(Context context) {
        this(context, null);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ScaleImageView);
        this.ratio = ta.getFloat(0, 0.75f);
        this.cornerRadius = ta.getDimension(1, 0f);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs only once, because the cached params block later passes, so a later change of width
        // keeps the first height. Example: a first width of 400 with ratio 0.75 gives a height of
        // 300.
        if (cachedLayoutParams == null) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) (((float) width) * this.ratio);
            this.cachedLayoutParams = getLayoutParams();
            cachedLayoutParams.width = width;
            this.cachedLayoutParams.height = height;
            // The new size reaches measurement through the layout request that setLayoutParams
            // makes; this pass still measures with the specs it was given.
            setLayoutParams(cachedLayoutParams);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            if (Build.VERSION.SDK_INT > 11) {
                // Drawing moves to a software layer on SDK levels above 11 before the path clip is
                // applied.
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            // The path is created on the first draw, then rebuilt for the current size and the
            // canvas clipped on every draw.
            if (this.clipPath == null) {
                this.clipPath = new Path();
            }
            this.clipPath.reset();
            Rect rect = new Rect(0, 0, getWidth(), getHeight());
            RectF rectF = new RectF(rect);
            this.clipPath.addRoundRect(rectF, this.cornerRadius, this.cornerRadius, Path.Direction.CW);
            canvas.clipPath(this.clipPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDraw(canvas);
    }
}
