/*
 * Places an AutoTextSizeText and a thin cursor bar in a RelativeLayout. The text is right-aligned
 * and ends at the cursor, which is pinned to the right edge. Text, focus, color, touch and enabled
 * calls are forwarded to the inner text view. startCursorBlink makes the text view focusable and
 * starts a Timer that posts blinkMessage every second to blinkHandler, which toggles the cursor on
 * the thread that built the view. stopCursorBlink cancels the timer, drops queued messages and
 * hides the cursor.
 */
package com.selravo.wjz.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.selravo.wjz.R;

import java.util.Timer;
import java.util.TimerTask;

public class AutoTextSizeEditTextLayout extends RelativeLayout {

    private View cursorView;
    private AutoTextSizeText textView;

    private final int defaultColor = 0xff888888;
    private final int blinkMessage = 1;
    private final int showCursorMessage = 2;

    /**
     * Timer and task are both replaced on start and cleared on stop, so at most one blink schedule
     * runs at a time.
     */
    private Timer blinkTimer = null;

    private CursorBlinkTask blinkTask;
    /**
     * showCursorMessage shows the cursor and blinkMessage toggles it; any other message code is ignored.
     */
    private Handler blinkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case showCursorMessage:
                    cursorView.setVisibility(VISIBLE);
                    break;
                case blinkMessage:
                    cursorView.setVisibility(cursorView.getVisibility() == VISIBLE ? INVISIBLE : VISIBLE);
                    break;
            }
        }
    };

    public AutoTextSizeEditTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoTextSizeEditTextLayout);
        // Index 1 gives the cursor height, 0 by default, and index 0 its color. The cursor is a
        // tenth as wide by integer division, so 40 px tall gives 4 px wide.
        float cursorHeight = typedArray.getDimension(1, 0);
        int cursorColor = typedArray.getColor(0, defaultColor);
        typedArray.recycle();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);

        params = new LayoutParams((int) cursorHeight / 10, (int) cursorHeight);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        cursorView = new View(context);
        cursorView.setId(R.id.v_cursor);
        cursorView.setLayoutParams(params);
        cursorView.setBackgroundColor(cursorColor);
        // Starts GONE; the first blink toggle makes it VISIBLE, and after that it alternates with
        // INVISIBLE, which keeps its space so the text does not shift.
        cursorView.setVisibility(GONE);

        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.LEFT_OF, R.id.v_cursor);
        // The inner view gets this layout's attributes and style, so XML text settings on the tag
        // reach it.
        textView = new AutoTextSizeText(context, attrs, defStyleAttr);
        textView.setPadding(0, 0, 0, 0);
        textView.setBackgroundColor(Color.TRANSPARENT);
        textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        textView.setLayoutParams(params);
        textView.setId(R.id.et_text);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        addView(textView);
        addView(cursorView);
    }

    public AutoTextSizeEditTextLayout(Context context) {
        this(context, null);
    }

    public AutoTextSizeEditTextLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean hasFocusable() {
        return textView.hasFocusable();
    }

    public void setEllipsize(TextUtils.TruncateAt where) {
        textView.setEllipsize(where);
    }

    @Override
    public void setFocusable(boolean focusable) {
        textView.setFocusable(focusable);
    }

    public void setTypeface(Typeface tf) {
        textView.setTypeface(tf);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
        // The cursor takes on the text color.
        cursorView.setBackgroundColor(color);
    }

    public Editable getText() {
        return textView.getText();
    }

    public EditText getEditText() {
        return textView;
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        this.textView.setOnTouchListener(l);
        // The listener is set on both the text view and this layout, so touches on either reach
        // it.
        super.setOnTouchListener(l);
    }

    @Override
    public boolean hasFocus() {
        return this.textView.hasFocus();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.textView.setEnabled(enabled);
    }

    /**
     * Acts only while the text view is not focusable. The schedule fires at once, showing the
     * cursor, then every 1000 ms. stopCursorBlink leaves the text view focusable, so restarting
     * needs setFocusable(false) in between.
     */
    public void startCursorBlink(){
        if(!this.textView.isFocusable()){
            this.textView.setFocusable(true);
            this.textView.setFocusableInTouchMode(true);
            this.textView.requestFocus();
            if (blinkTimer != null) {
                blinkTimer.cancel();
                blinkTimer = null;
            }
            blinkTimer = new Timer();

            if (blinkTask != null) {
                blinkTask.cancel();
                blinkTask = null;
            }
            blinkTask = new CursorBlinkTask();
            blinkTimer.schedule(blinkTask, 0, 1000);
        }
    }

    /**
     * 结束光标闪动
     */
    public void stopCursorBlink(){
        if (blinkTimer != null) {
            blinkTimer.cancel();
            blinkTimer = null;
        }

        if (blinkTask != null) {
            blinkTask.cancel();
            blinkTask = null;
        }
        // Removes blink messages already queued by the timer thread, which would otherwise toggle
        // the hidden cursor back to VISIBLE.
        blinkHandler.removeCallbacksAndMessages(null);
        cursorView.setVisibility(GONE);
    }

    private class CursorBlinkTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer thread, so it only posts a message; the view itself is changed in
            // blinkHandler.
            blinkHandler.sendEmptyMessage(blinkMessage);
        }
    }

}
