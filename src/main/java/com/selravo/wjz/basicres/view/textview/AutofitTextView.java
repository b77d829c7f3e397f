/*
 * Single-line text view that shrinks its font when the text is wider than the padded width. refit
 * runs after each size or text change and steps down from the size captured at construction.
 */
package com.selravo.wjz.basicres.view.textview;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * 单行文字，放不下时把字号缩小到刚好放下（不小于原字号的一半）
 */
public class AutofitTextView extends AppCompatTextView {

    private final Paint measurePaint = new Paint();
    private float maxTextSize;

    public AutofitTextView(Context context) {
        this(context, null);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        // The size from XML or the theme at construction is the ceiling. It is set only here, so
        // later size changes never raise it.
        maxTextSize = getTextSize();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refit(w);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refit(getWidth());
    }

    private void refit(int width) {
        int available = width - getPaddingLeft() - getPaddingRight();
        // Before the first layout the width is 0, so nothing happens until onSizeChanged reports a
        // real width.
        if (available <= 0 || maxTextSize <= 0) {
            return;
        }
        String text = getText().toString();
        float size = maxTextSize;
        float min = maxTextSize / 2;
        measurePaint.set(getPaint());
        measurePaint.setTextSize(size);
        // Steps down 1px at a time. From 40px the floor is 20px, so the loop measures the text at
        // most 21 times and the text may still overflow at 20px.
        while (size > min && measurePaint.measureText(text) > available) {
            size -= 1;
            measurePaint.setTextSize(size);
        }
        // Skipping an unchanged size avoids setting the text size again.
        if (size != getTextSize()) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
