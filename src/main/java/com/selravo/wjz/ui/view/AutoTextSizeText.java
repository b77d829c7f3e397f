/*
 * An EditText that, once a maximum width is set and its measured width is exact, recomputes its
 * text size after every edit so the text fits that width. The constructor reads the maximum width
 * and records the starting size, and onMeasure turns shrinking on. afterTextChanged then calls
 * setTextScaleSize, which estimates an average character width from the paint bounds and converts
 * the chosen pixel size to sp before applying it. The cursor is moved to the end after each
 * change.
 */
package com.selravo.wjz.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.selravo.wjz.R;
import com.selravo.wjz.utils.StringUtil;

public class AutoTextSizeText extends AppCompatEditText implements TextWatcher {

    /**
     * current text's size
     */
    private float currentTextSize;
    /**
     * default text's size
     */
    private float defaultTextSize;
    /**
     * text max width
     */
    private int maxWidth;
    private final int flagOne = 1;
    private final int flagTwo = 2;
    private TextPaint textPaint;
    private String lastText;
    private OnLayoutChangeListener layoutChangeListener;
    /**
     * Set only in onMeasure and never cleared; while it is false, edits leave the text size
     * unchanged.
     */
    private boolean textShrinkable;

    public AutoTextSizeText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addTextChangedListener(this);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoTextSizeEditText);
        // Index 0 of the AutoTextSizeEditText styleable, in pixels; a missing value gives 0, which
        // keeps shrinking off because onMeasure requires a nonzero maximum.
        maxWidth = a.getDimensionPixelSize(0, 0);
        setMaxWidth(maxWidth);
        setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        a.recycle();

        setCursorVisible(true);
        // Read after super so it reflects any size given in XML, in pixels; it is the upper bound
        // when the text grows back.
        defaultTextSize = getTextSize();
        currentTextSize = defaultTextSize;
        textPaint = getPaint();
    }

    public AutoTextSizeText(Context context) {
        this(context, null);
    }

    public AutoTextSizeText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Also moves focus: making the view focusable requests focus, and making it unfocusable clears
     * it.
     */
    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
        if (focusable) {
            requestFocus();
        } else {
            clearFocus();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Shrinking is enabled only when a maximum width is set and the parent fixes the width
        // exactly; nothing here turns it off again.
        if (maxWidth != 0 && widthMode == MeasureSpec.EXACTLY) {
            int widthsize = MeasureSpec.getSize(widthMeasureSpec);
            if (widthsize >= maxWidth) {
                textShrinkable = true;
            } else{
                textShrinkable = true;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Divides by the scaled density because setTextSize(float) reads its argument as sp, while the
     * sizes computed here are in pixels.
     */
    public static float pxToSp(Context context, float pxValue)
    {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return pxValue / fontScale;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if(textShrinkable){
            String text = s.toString();
            setTextScaleSize(text);
        }


        // Runs on every edit whether or not the size changed, so the cursor always ends up after
        // the last character.
        setSelection(getText().length());
    }

    /**
     * According to the conditions, dynamically set the size of the text
     */
    private void setTextScaleSize(String text) {
        currentTextSize = getTextSize();
        // Empty text keeps the current size, even if it was shrunk earlier.
        if (StringUtil.isNotEmpty(text)) {
            int length = text.length();
            float textSize = currentTextSize;
            float length1 = length;
            Rect rect = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), rect);
            float textWidth = rect.width();
            float scaleTextSize = textSize * length1;
            //current text/current text size
            float divider = textWidth / scaleTextSize;
            if (textWidth >= maxWidth) {
                // Picks a size at which length+1 characters of the measured average width fit in
                // maxWidth; e.g. 5 characters at 40px measuring 100px give divider 0.5, and with
                // maxWidth 90 the new size is 90/6/0.5 = 30px.
                float idealSize = maxWidth / (length1 + 1) / divider;
                setTextSize(pxToSp(getContext(), idealSize));
            } else {
                // Grows back only after an earlier shrink, using the same formula capped at the
                // default size; at the default size, text narrower than maxWidth changes nothing.
                if (currentTextSize < defaultTextSize) {
                    float idealSize = maxWidth / (length1 + 1) / divider;
                    if(idealSize>defaultTextSize){
                        idealSize = defaultTextSize;
                    }
                    setTextSize(pxToSp(getContext(), idealSize));
                }
            }
        }
    }

    /**
     * Writes the width into the current layout params, then reports the new width and the current
     * height to the registered listener, if there is one.
     */
    private void setLayoutWidth(int width) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = width;
        setLayoutParams(layoutParams);

        if (layoutChangeListener != null) {
            layoutChangeListener.onLayoutChange(width, getLayoutParams().height);
        }

    }

    public void setOnLayoutChangeListener(OnLayoutChangeListener listener) {
        layoutChangeListener = listener;
    }

    /**
     * 布局尺寸发生变化时的监听器
     */
    public interface OnLayoutChangeListener {

        void onLayoutChange(int newWidth, int newHeight);
    }



}
