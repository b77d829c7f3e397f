/*
 * An ImageView that clips its image to a rounded rectangle of its own size and can outline that
 * shape with a faint black stroke. The clip path is cached between draws, and onSizeChanged drops
 * it so the next onDraw rebuilds it at the new size.
 */
package com.selravo.wjz.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selravo.wjz.R;

@SuppressLint("AppCompatCustomView")
public class RoundImageView extends ImageView {
    private float cornerRadius;
    private boolean showBorder = false;
    private Path path;


    public RoundImageView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.RoundImageView);
        // Styleable indices 1 and 0 hold the corner radius (8 px when unset) and the border flag.
        this.cornerRadius = typedArray.getDimension(1, 8.0f);
        this.showBorder = typedArray.getBoolean(0, false);
        typedArray.recycle();
    }

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Without this reset the cached clip would keep the old width and height.
        this.path = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is built from the size at the first draw after each size change, and reused on later draws.
        if (this.path == null) {
            this.path = new Path();
            Rect rect = new Rect(0, 0, getWidth(), getHeight());
            RectF rectF = new RectF(rect);
            this.path.addRoundRect(rectF, this.cornerRadius, this.cornerRadius, Path.Direction.CW);
        }
        canvas.clipPath(this.path);
        super.onDraw(canvas);
        if (this.showBorder) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.parseColor("#000000"));
            // Alpha 50 of 255 makes the black border about 20% opaque; the stroke follows the clip
            // path, and that clip still applies while it is drawn.
            paint.setAlpha(50);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(0.5f);
            canvas.drawPath(this.path, paint);
        }
    }
}
