/*
 * Extends MaterialEditText so one call sets both the visible character counter and a hard input
 * cap.
 */
package com.selravo.wjz.ui.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * 可限制字数的输入框：setLimitCount(n) 后最多输入 n 个字并显示计数，n 为 0 时不限
 */
public class LimitEditText extends MaterialEditText {

    public LimitEditText(Context context) {
        super(context);
    }

    public LimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LimitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLimitCount(int count) {
        if (count > 0) {
            setMaxCharacters(count);
            // The LengthFilter stops input at the same count the counter shows.
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});
        } else {
            setMaxCharacters(0);
            // An empty filter array removes any earlier length filter, so input is no longer cut.
            setFilters(new InputFilter[0]);
        }
    }
}
