/*
 * Auto-complete text field with a clear icon at the right end. The icon shows only while the field
 * has focus and holds text, and tapping it empties the field. The view registers itself with its
 * superclass as both the focus listener and a text watcher. Any focus listener a caller sets is
 * stored and called after the icon has been updated, so it does not replace the internal handling.
 */
package com.selravo.wjz.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.selravo.wjz.R;

public class DiyAutoCompleteTextView extends AutoCompleteTextView implements TextWatcher,
        View.OnFocusChangeListener {
    /**
     * 删除按钮的引用
     */
    private Drawable clearDrawable;
    /**
     * 控件是否有焦点
     */
    private boolean hasFocus;
    private OnFocusChangeListener focusChangeListener;
    Context context;

    public DiyAutoCompleteTextView(Context context) {
        this(context, null);
    }
    public DiyAutoCompleteTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }
    public DiyAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }
    /**
     * Only stores the caller's listener; onFocusChange forwards events to it.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        this.focusChangeListener = l;
    }
    private void initView() {
        // Index 2 of the compound drawables is the right-hand one. A drawable set in XML is kept,
        // otherwise R.drawable.clear is used.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(R.drawable.clear);

        }
        // Bounds are needed because setClearIconVisible uses setCompoundDrawables, which draws
        // with the drawable's own bounds.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(),
                clearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        // Calls super because this class's override would only store the listener and never hook
        // the view up.
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // The hit area spans horizontally from the start of the total right padding to the
                // inner right padding edge. For example, width 600, total right padding 80 and
                // right padding 20 give 520 < x < 580. Vertically it is a band of the icon's
                // height centred in the view.
                if (getCompoundDrawables()[2] != null) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    int height = getCompoundDrawables()[2].getBounds().height();
                    int top = (getHeight() - height) / 2;
                    boolean touchable = x > (getWidth() -
                            getTotalPaddingRight()) && (x < ((getWidth() - getPaddingRight())));
                    boolean touchable1 = y > top && y < top + height;
                    if (touchable && touchable1) {
                        setText("");
                    }
                }
                break;
        }

        // The event still reaches the superclass, even after a tap on the clear icon.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            // Focus gained with text already present brings the icon back.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(v, hasFocus);
        }
    }
    /* 不显示删除按钮
    */
    public void setClearDrawableRightGone(boolean editable) {
        setFocusable(editable);
        setFocusableInTouchMode(editable);
        setClearIconVisible(false);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // Text edits change the icon only while focused, so text set while unfocused keeps it
        // hidden.
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }
    @Override
    public void afterTextChanged(Editable s) {
    }
}
