/*
 * Single-line TextView whose text, when wider than the view, scrolls sideways without end once
 * startScroll has selected it.
 */
package com.selravo.wjz.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * 单行走马灯文字：startScroll 后文字超出宽度时不停横向滚动
 */
public class MarqueeView extends AppCompatTextView {

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 keeps the marquee looping instead of stopping after a set number of
        // passes.
        setMarqueeRepeatLimit(-1);
        setHorizontallyScrolling(true);
    }

    public void startScroll() {
        // The TextView marquee runs only while the view is selected.
        setSelected(true);
    }
}
