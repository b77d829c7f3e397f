/*
 * Text view that shrinks its font until the text fits a configured maximum width. Every setText
 * call recomputes the size before the text is set: it starts from the textSize attribute and steps
 * down one pixel at a time, while empty text or no maximum width keeps the configured size.
 */
package com.selravo.wjz.budget.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.selravo.wjz.R;

public class AutoSizeFitTextView extends AppCompatTextView {

    private float textSize;

    private Context context;
    private int maxWidth;
    private int defaultTextSizePx;

    public AutoSizeFitTextView(Context context) {
        this(context, null);
    }

    public AutoSizeFitTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoSizeFitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        defaultTextSizePx = this.context.getResources().getDimensionPixelSize(R.dimen.dp_28);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoSizeFitTextView);

        // Only attributes present in XML are visited; styleable index 0 gives the starting size
        // and index 1 the maximum width in pixels.
        final int N = a.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = a.getIndex(i);
            switch (attr) {
                case 0:
                    textSize = a.getDimension(attr, defaultTextSizePx);
                    break;
                case 1:
                    maxWidth = a.getDimensionPixelSize(attr, 0);
                    break;
            }
        }
        a.recycle();
        // The superclass constructor sets any XML text through the overridden setText while
        // textSize and maxWidth are still zero, so the size is computed again here once the
        // attributes are read.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, fitTextSize(getText()));
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        float fitTextSize = fitTextSize(text);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, fitTextSize);
        super.setText(text, type);
    }

    private float fitTextSize(CharSequence textContent) {
        if (TextUtils.isEmpty(textContent) || maxWidth == 0) {
            return textSize;
        }
        float currentSize = textSize;
        String textStr = textContent.toString();
        // A fresh default Paint measures the text, so the view's own typeface and letter spacing
        // play no part in the fit.
        Paint paint = new Paint();
        paint.setTextSize(currentSize);
        // Example: starting at 56px with maxWidth 270, a text measuring 300 shrinks in 1px steps
        // until its width is at most 270; if the size would reach zero, the original size is
        // returned instead.
        while (paint.measureText(textStr) > maxWidth) {
            //减小字号
            currentSize -= 1;
            if (currentSize <= 0f) {
                //放弃计算
                return textSize;
            }
            paint.setTextSize(currentSize);
        }
        return currentSize;
    }

}
