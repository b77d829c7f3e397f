/*
 * Draws a vertical strip of letters and turns the finger position into a selected letter. setWords
 * supplies the letters; onDraw splits the view height into equal slots and centres each letter
 * horizontally. dispatchTouchEvent maps the touch y to a slot index, reports changes to the
 * listener, and toggles the touching flag and background. The color, background and size setters
 * only store values that the next draw or touch reads.
 */
package com.selravo.wjz.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selravo.wjz.R;

/**
 * 字母导航栏
 *
 */
public class LetterListView extends View {
    private final Context context;
    private Paint                       paint;

    // 每个字母的文字大小
    float textSize = 20;

    /**
     * Index of the last reported letter, -1 when no finger is down; lets each slot be reported
     * only once while the finger stays in it.
     */
    private int         selectedIndex         = -1;
    @ColorRes
    private int         letterColor           = R.color.color_45b19e;
    @ColorRes
    private int         letterBackground      = R.color.color_4a9dd6;
    @ColorRes
    private int         clickLetterColor      = R.color.color_000000;

    private ITouchingLetterChangedListener listener;

    private String[]   letters;
    /**
     * Set by dispatchTouchEvent and read by onDraw to choose the letter color.
     */
    boolean touching = false;


    public LetterListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaint();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        paint = new Paint();
    }

    public LetterListView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public LetterListView(Context context) {
        this(context, null);
    }

    /**
     * 绘制字母列表
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters != null) {
            int height = getHeight();
            int width = getWidth();
            // Integer division, so any remainder of the height stays unused at the bottom; e.g.
            // 265 px with 26 letters gives 10 px slots.
            int singleHeight = height / letters.length;
            for (int i = 0; i < letters.length; i++) {
                paint.setColor(getResources().getColor(letterColor));
                paint.setTypeface(Typeface.DEFAULT_BOLD);// 加粗
                paint.setAntiAlias(true);// 设置抗锯齿
                paint.setTextSize(textSize);// 设置文字大小
                // 设置画笔颜色，选中改变颜色
                if (touching) {
                    // While a finger is down, every letter, not only the selected one, is drawn in
                    // clickLetterColor.
                    paint.setColor(getResources().getColor(clickLetterColor));
                }
                // 绘制字母
                float xPos = width / 2 - paint.measureText(letters[i])
                        / 2;
                // Baseline at the bottom of slot i: with 10 px slots, letter 0 sits on y=10 and
                // letter 3 on y=40.
                float yPos = singleHeight * i + singleHeight;
                canvas.drawText(letters[i], xPos, yPos, paint);
                // The paint is cleared after each letter, which is why color, typeface,
                // anti-aliasing and size are set again at the top of the loop.
                paint.reset();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (letters != null) {
            int action = event.getAction();
            float yMove = event.getY();
            int oldChoose = selectedIndex;
            final ITouchingLetterChangedListener listener = this.listener;

            // Scales y to a slot index, e.g. y=55 in a 260 px view with 26 letters gives
            // 55/260*26=5.5, truncated to 5; positions beyond the view can give indexes outside
            // the array, which the range check below drops.
            int newChose = (int) (yMove / getHeight() * letters.length);

            switch (action) {
            // 手指抬起
            case MotionEvent.ACTION_UP:
                touching = false;
                setBackgroundResource(android.R.color.transparent);
                selectedIndex = -1;
                invalidate();
                break;
            // 手指按下或移动
            default:
                // Every action other than ACTION_UP, including down and move, lands here.
                touching = true;
                setBackgroundResource(letterBackground);
                // the position change event may fire more than one time, need to check the old position.
                if (oldChoose != newChose && newChose >= 0 && newChose < letters.length) {
                    if (listener != null) {
                        listener.OnTouchingLetterChanged(letters[newChose]);
                    }
                    selectedIndex = newChose;
                    invalidate();
                }
                break;
            }
        }
        // Returns true even when letters is null, so this view consumes every touch event it
        // receives.
        return true;
    }

    public ITouchingLetterChangedListener getOnTouchingLetterChangedListener(){
        return listener;
    }
    /**
     * 设置监听器
     */
    public void setOnTouchingLetterChangedListener(
            ITouchingLetterChangedListener listener) {

        this.listener = listener;
    }
    /**
     * 设置字母列表
     */
    public void setWords(String[] letters) {
        this.letters = letters;
        invalidate();
    }

    public void setLetterColor(@ColorRes int letterColor) {
        this.letterColor = letterColor;
    }

    public void setLetterBackground(@ColorRes int letterBackground) {
        this.letterBackground = letterBackground;
    }

    /**
     * 设置文字大小（dp）
     */
    public void setTextSize(float size) {
        // Converts dp to pixels with rounding: 12 dp at density 2.0 gives 24.5, cast to 24; the
        // field default of 20 is used as pixels unchanged.
        textSize = (int) (size * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * 当按下之后的颜色变化
     *
     * @param clickLetterColor clickLetterColor
     */
    public void setClickLetterColor(@ColorRes int clickLetterColor) {
        this.clickLetterColor = clickLetterColor;
    }

    public interface ITouchingLetterChangedListener {
        public void OnTouchingLetterChanged(String s);
    }

}
