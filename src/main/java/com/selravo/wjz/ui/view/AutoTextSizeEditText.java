/*
 * An EditText that shrinks its text size so the content fits the available width, and grows it
 * back up to its starting size when the content gets shorter. It listens to its own text changes:
 * afterTextChanged recomputes the width from the parent and calls setTextScaleSize, which measures
 * the text with the view's paint and sets a new size. The first measure with an exact width, or
 * failing that the first layout, sets the initial width and scales any text already present.
 */
package com.selravo.wjz.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.selravo.wjz.R;
import com.selravo.wjz.common.LiveLog;
import com.selravo.wjz.utils.StringUtil;

/**
 * 自动缩放文字大小
 */
public class AutoTextSizeEditText extends EditText implements TextWatcher {

    private TextPaint textPaint;
    private int autoScaleMode;//自动缩放方式
    private int textSizeMode;//初始文字大小的方式
    private float initialTextSize;//初始文字大小
    private String hintText;//当前Hint文字
    private String suffixText;
    private float currentTextSize;//当前文字大小
    private String lastText;
    private boolean sizeInitialized;//是否初始化大小
    private int availableWidth;

    public AutoTextSizeEditText(Context context) {
        this(context, null);
    }

    public AutoTextSizeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoTextSizeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoTextSizeEditText);
        textSizeMode = typedArray.getInteger(2, 0);
        autoScaleMode = typedArray.getInteger(1, 0);
        hintText = typedArray.getString(5);
        suffixText = typedArray.getString(4);
        if (autoScaleMode == 1) {
            typedArray.getString(3);
        }
        typedArray.recycle();
        // Read after super applied the XML attributes, so this is the starting size in pixels and
        // the cap for growing back.
        initialTextSize = getTextSize();
        currentTextSize = initialTextSize;
        textPaint = getPaint();
    }

    @Override
    public void setFocusable(boolean focusable) {
        // Focus follows the flag: becoming focusable also requests focus, and losing it clears
        // focus.
        super.setFocusable(focusable);
        if (focusable) {
            requestFocus();
        } else {
            clearFocus();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Runs once: the exact width minus this view's padding becomes availableWidth, and
        // existing text is scaled.
        if (widthMode == MeasureSpec.EXACTLY && !sizeInitialized) {
            sizeInitialized = true;
            availableWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            LiveLog.logWithTag("AutoTextSizeEditText", "onMeasure");
            setTextScaleSize(getText().toString());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Fallback when no exact measure came first; here the parent's full width is used with no
        // padding subtracted.
        if (!sizeInitialized) {
            sizeInitialized = true;
            View parent = (View) getParent();
            availableWidth = parent.getWidth();
            LiveLog.logWithTag("AutoTextSizeEditText", "onMeasure");
            setTextScaleSize(getText().toString());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Text from before the edit.
        lastText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // nothing
    }

    /**
     * setTextSize(float) takes sp, so pixel sizes are divided by scaledDensity before they are
     * applied.
     */
    public static float pxToSp(Context context, float pxVal) {
        return (pxVal / context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    public void afterTextChanged(Editable s) {
        View parent = (View) getParent();
        // A missing parent, or one not laid out yet, gives 0 and skips scaling; the caret is still
        // moved to the end of the text.
        availableWidth = parent == null ? 0 : parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        if (availableWidth > 0) {
            setTextScaleSize(s.toString());
        }
        setSelection(getText().length());
    }

    private void setTextScaleSize(String s) {
        currentTextSize = getTextSize();
        this.getText().toString();
        if (!StringUtil.isNotEmpty(s)) {
            return;
        }

        int textLength = s.length();
        float textDensity = currentTextSize;
        // Half a text size is added as slack. textAspect is width per character per pixel of text
        // size: 40 px text measuring 100 px for 5 characters gives textWidth 120 and aspect 0.6.
        float textWidth = textPaint.measureText(s) + currentTextSize / 2;
        float textAspect = textWidth / (textLength * textDensity);//以X(textSize)为一个Dp大小型的单位的宽度
        boolean test = textWidth >= availableWidth;
        if (test) {
            // Continuing the example with 100 px available: 120 >= 100, so the size becomes 100 /
            // 6 / 0.6, about 27.8 px; the extra character in the divisor leaves spare room.
            float newTextSize = availableWidth / (textLength + 1f) / textAspect;
            setTextSize(pxToSp(getContext(), newTextSize));
        } else if (currentTextSize < initialTextSize) {
            float newTextSize = availableWidth / (textLength + 1f) / textAspect;
            if (newTextSize > initialTextSize) {
                newTextSize = initialTextSize;
            }
            setTextSize(pxToSp(getContext(), newTextSize));
        }
    }

}
