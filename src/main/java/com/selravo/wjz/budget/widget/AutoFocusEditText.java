/*
 * Edit text that shows its hint at a separate text size and takes focus on any touch. The
 * constructor records the styled text size and reads an optional hint size, and a text watcher
 * switches between the two as the text empties or fills. A touch makes the view focusable, focuses
 * it, moves the cursor to the end, notifies the OnFocusRequestListener and opens the soft
 * keyboard.
 */
package com.selravo.wjz.budget.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.selravo.wjz.R;
import com.selravo.wjz.budget.util.FocusUtil;

public class AutoFocusEditText extends AppCompatEditText {

    public static final String TAG = "AutoFocusEditText";
    private float defaultTextSize;   //默认状态下的textSize
    private float hintTextSize;    //hint状态下的textSize
    private OnFocusRequestListener focusRequestListener;

    public AutoFocusEditText(Context context) {
        this(context, null);
    }

    public AutoFocusEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFocusEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Read before any hint sizing is applied, so it keeps the styled size that is restored
        // once text is entered.
        defaultTextSize = getTextSize();
        TypedArray a =context.obtainStyledAttributes(attrs,R.styleable.AutoFocusEditText);
        // Zero, the default when the attribute is absent, turns hint sizing off.
        hintTextSize = a.getDimension(0,0);
        a.recycle();


        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The hint size applies only while the text is empty and a hint exists; otherwise
                // an empty field keeps whatever size it has.
                if (editable == null || TextUtils.isEmpty(editable.toString())) {
                    //校正hint大小
                    if (hintTextSize != 0 && !TextUtils.isEmpty(getHint())) {
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, hintTextSize);
                    }
                } else {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
                }
            }
        });
        // The watcher fires only on later edits, so a field that starts empty gets the hint size
        // here.
        if (TextUtils.isEmpty(getText()) && hintTextSize != 0 && !TextUtils.isEmpty(getHint())) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, hintTextSize);
        }
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
    }

    //设置是否可以获得焦点
    public void setCanFocusable(boolean canFocusable) {
        setFocusable(canFocusable);
        setFocusableInTouchMode(canFocusable);
    }

    //触摸时获取焦点并将光标移到末尾
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Re-enables focus on every touch, even after setCanFocusable(false), so such a field
        // becomes editable once tapped.
        setCanFocusable(true);
        if (!isFocused()) {
            requestFocus();
        }
        // The cursor always goes to the end; the tapped position is not used.
        if (getText() != null) {
            setSelection(getText().length());
        }

        // When requestFocus above gained focus, onFocusChanged has already notified the listener,
        // so one touch can notify it twice.
        if (focusRequestListener != null) {
            focusRequestListener.onFocusRequest(this);
        }
        FocusUtil.showSoftInput(this);
        // Consumes every touch event without calling super, so none of the edit text's default
        // touch handling runs.
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        if (focused) {
            if (focusRequestListener != null) {
                focusRequestListener.onFocusRequest(this);
            }
        }
    }

    public interface OnFocusRequestListener {
        void onFocusRequest(AutoFocusEditText editText);
    }

    public void setOnFocusRequestListener(OnFocusRequestListener listener) {
        this.focusRequestListener = listener;
    }
}
