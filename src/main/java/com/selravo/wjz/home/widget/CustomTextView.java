/*
 * Sizes itself to exactly the width and font height of its text and draws that text as one line
 * inside those bounds. Callers set the size and color on the paint, and setTextContent then
 * requests a new measure and redraw. onMeasure and onDraw both take their sizes from the same
 * paint, so the drawn text fills the measured box.
 */
package com.selravo.wjz.home.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.selravo.wjz.budget.util.DimenUtils;

/**
 * 按文字宽度和字体高度确定大小并居中绘制文字的View
 */
public class CustomTextView extends View {
    private Context context;
    private Paint paint;
    private CharSequence textContent;

    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaint();
        // Makes sure onDraw is called for this view.
        setWillNotDraw(false);
    }

    public void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /***
     * 设置字体大小(sp)
     */
    public void setTextSize(float sp) {
        // Changes only the paint; the new size shows after the next measure, such as the one
        // setTextContent requests.
        paint.setTextSize(DimenUtils.spToPx(this.context, sp));
    }

    public void setTextColor(int resId) {
        // The value is applied to the paint as a color int.
        paint.setColor(resId);
    }

    public void setTextContent(CharSequence charSequence) {
        this.textContent = charSequence;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(this.textContent)) {
            float contentLen = paint.measureText(this.textContent.toString());
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            RectF dst = new RectF();
            // dst spans the measured text width and the font's full top-to-bottom height, the same
            // box onMeasure requests.
            dst.set(0, 0, contentLen, fontMetrics.bottom - fontMetrics.top);
            // Since dst.top is 0, this reduces to -fontMetrics.top. With top -30 and bottom 8 the
            // box is 38 tall and the baseline lands at 30, so the top of the font box meets the
            // view's top edge.
            float baseline = (dst.top + dst.bottom - fontMetrics.bottom - fontMetrics.top) / 2;
            // With CENTER alignment, an x of half the text width centers the text in the box.
            canvas.drawText(textContent.toString(), contentLen / 2, baseline, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (TextUtils.isEmpty(this.textContent)) {
            // With no text, the default View measurement applies.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // EXACTLY forces this size whatever the parent allows. The float width is truncated,
            // so 120.7 px becomes 120.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) paint.measureText(this.textContent.toString()), MeasureSpec.EXACTLY);
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (fontMetrics.bottom - fontMetrics.top), MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
