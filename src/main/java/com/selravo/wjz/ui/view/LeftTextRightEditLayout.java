/*
 * Builds a white form row with a fixed-width title on the left and a borderless edit box filling
 * the rest.
 */
package com.selravo.wjz.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 表单的一行：左边标题，右边输入框
 */
public class LeftTextRightEditLayout extends LinearLayout {

    private final TextView leftText;
    private final EditText rightEdit;

    public LeftTextRightEditLayout(Context context) {
        this(context, null);
    }

    public LeftTextRightEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        setPadding(padding, (int) (12 * density), padding, (int) (12 * density));
        // Default params for parents that add the row without their own: full width, height from
        // content.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        leftText = new TextView(context);
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        leftText.setTextColor(0xff333333);
        // A fixed 90dp title width keeps the edit boxes lined up across stacked rows.
        addView(leftText, new LayoutParams((int) (90 * density), LayoutParams.WRAP_CONTENT));

        rightEdit = new EditText(context);
        rightEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightEdit.setTextColor(0xff333333);
        // Removing the background and padding drops the default underline and inset, so the text
        // sits flush with the title.
        rightEdit.setBackground(null);
        rightEdit.setPadding(0, 0, 0, 0);
        // Width 0 with weight 1 gives the edit box all the space left after the title.
        addView(rightEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setLeftText(int resId) {
        leftText.setText(resId);
    }

    public void setLeftText(String text) {
        leftText.setText(text);
    }

    public void setRightText(String text) {
        rightEdit.setText(text);
    }

    public EditText getRightEdit() {
        return rightEdit;
    }

    /** 只读行的灰色底 */
    public void setGrayBackgroundColor() {
        setBackgroundColor(0xfff8f8f8);
        rightEdit.setTextColor(0xff999999);
    }

    public void setEditInputMax(int max) {
        // Replaces every filter on the edit box with a single length limit of max characters.
        rightEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
    }
}
