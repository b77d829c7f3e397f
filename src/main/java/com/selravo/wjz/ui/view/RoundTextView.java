/*
 * A text view that paints a rounded-rectangle background behind its text, as an outline or as a
 * filled shape. The styled attributes fix the radius, shape type, colour and fill style at
 * construction. setBackGround changes the colour later, and onDraw paints the shape before the
 * text is drawn on top.
 */
package com.selravo.wjz.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.selravo.wjz.R;

public class RoundTextView extends AppCompatTextView {
    private float cornerRadius;
    private int shapeType;
    private int backColor;
    private int fillStyle;
    private TextPaint textPaint;
    /**
     * These are compile-time constants, which the switch in onDraw needs for its case labels.
     */
    private final int slotZero = 0;
    private final int slotOne = 1;
    private final int slotTwo = 2;
    private final int slotThree = 3;
    private final int slotFour = 4;
    private final int slotFive = 5;
    private final int slotSix = 6;
    private final int slotSeven = 7;
    private final int slotEight = 8;
    private final int spareFirst = 0;
    private final int spareSecond = 0;

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundTextView);
        // Styleable indices read: 4 is the corner radius (default 8 px), 1 the shape type, 3 the
        // colour (default theme_red_color) and 0 the fill style. Shape type and fill style default
        // to 0.
        this.cornerRadius = typedArray.getDimension(4, 8.0F);
        this.shapeType = typedArray.getInt(1, 0);
        this.backColor = typedArray.getColor(3, ContextCompat.getColor(context, R.color.theme_red_color));
        this.fillStyle = typedArray.getInt(0, 0);
        this.textPaint = new TextPaint();
        this.textPaint.setTextSize(getTextSize());
        this.textPaint.setColor(getTextColors().getDefaultColor());
        typedArray.recycle();
    }

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Changes only the shape colour; invalidate schedules the redraw that applies it.
     */
    public void setBackGround(int backColor) {
        this.backColor = backColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(this.backColor);

        // Fill style 0, the default, draws only an outline; Paint's default stroke width of 0
        // makes it a one-pixel hairline. Any other value fills the shape.
        if (this.fillStyle == 0) {
            paint.setStyle(Paint.Style.STROKE);
        } else {
            paint.setStyle(Paint.Style.FILL);
        }

        Rect rect = new Rect(0, 0, getWidth(), getHeight());
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // Shape types 0 to 8 all draw the same rounded rectangle; any other value leaves the
        // background empty, so only the text is drawn.
        switch (this.shapeType) {
            default:
                break;
            case slotZero:
                canvas.drawRoundRect(rectF, this.cornerRadius, this.cornerRadius, paint);
                break;
            case slotOne:
                canvas.drawRoundRect(rectF, this.cornerRadius, this.cornerRadius, paint);
                break;
            case slotTwo:
                canvas.drawRoundRect(rectF, this.cornerRadius, this.cornerRadius, paint);
                break;
            case slotThree:
                canvas.drawRoundRect(rectF, this.cornerRadius, this.cornerRadius, paint);
                break;
            case slotFour:
                canvas.drawRoundRect(rectF, this.cornerRadius, this.cornerRadius, paint);
                break;
            case slotFive:
                canvas.drawRoundRect(rectF, this.cornerRadius, this.cornerRadius, paint);
                break;
            case slotSix:
                canvas.drawRoundRect(rectF, this.cornerRadius, this.cornerRadius, paint);
                break;
            case slotSeven:
                canvas.drawRoundRect(rectF, this.cornerRadius, this.cornerRadius, paint);
                break;
            case slotEight:
                canvas.drawRoundRect(rectF, this.cornerRadius, this.cornerRadius, paint);
                break;
        }
        // Called last so the text lands on top of the shape.
        super.onDraw(canvas);
    }
}
