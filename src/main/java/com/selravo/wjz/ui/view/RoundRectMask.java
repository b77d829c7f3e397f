/*
 * Paints a rounded-rectangle frame of one color over a view's canvas: the full bounds are filled
 * with a round rect, then an inset round rect drawn in a separate layer is merged back through a
 * SRC_OUT paint, cutting the inner area away. updateBounds must run with the view size before
 * draw, or both rects stay empty.
 */
package com.selravo.wjz.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

public class RoundRectMask {
    private final RectF outerRect = new RectF();
    private final RectF innerRect = new RectF();
    private final Paint clearPaint = new Paint();
    private final Paint fillPaint = new Paint();
    private float radius = 10;
    private float inset;
    private View target;
    private Context context;


    public RoundRectMask(View target, Context context, float corner, int color,
            float inset) {
        this.target = target;
        this.context = context;
        // A corner of 0 keeps the default radius of 10 rather than giving square corners.
        if (corner != 0) {
            radius = corner;
        }
        this.inset = inset;
        fillPaint.setColor(color);
        initPaints();
    }


    private void initPaints() {
        clearPaint.setAntiAlias(true);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        fillPaint.setAntiAlias(true);
    }

    public void updateBounds(int w, int h) {
        outerRect.set(0, 0, w, h);
        // Example: w=100, h=60 and inset=4 give an inner rect from (4,4) to (96,56).
        innerRect.set(0 + inset, 0 + inset, w - inset, h - inset);
    }

    public void draw(Canvas canvas) {
        canvas.saveLayer(outerRect, fillPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(outerRect, radius, radius, fillPaint);
        canvas.saveLayer(innerRect, clearPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(innerRect, radius, radius, fillPaint);
        canvas.restore();
    }


}
