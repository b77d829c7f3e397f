/*
 * Draws a volume level as a stack of white horizontal bars from the left edge, one per unit, each
 * higher and longer than the last.
 */
package com.selravo.wjz.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class VolumeView extends View {
    private int volume = 0;
    private Paint paint;
    private int viewHeight;
    private int viewWidth;

    public VolumeView( Context context) {
        this(context, null);
    }

    public VolumeView( Context context,  AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(10);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < volume; i++) {
            // Bar i sits at (h-5)*(1-0.2i) from the top and spans 0.2+0.15i of the width; with
            // h=105, bar 2 lies at y=60 and covers half the width.
            canvas.drawLine(0,viewHeight - 5 - 0.2f * i * (viewHeight - 5),
                    viewWidth * (0.2f + i * 0.15f),viewHeight - 5 - 0.2f * i * (viewHeight - 5),paint);
        }
    }

    public void setVolume(int x){
        // Zero still shows one bar.
        this.volume = x == 0 ? 1 : x;
        invalidate();
    }
}
