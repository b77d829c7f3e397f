/*
 * A RelativeLayout that watches its own touch stream for a one-second hold and, when it sees one,
 * calls the handler in place of the children's touch handling. Tracking runs only after
 * setLongPressEnable(true). A down event posts the delayed task; movement past the touch slop, an
 * up event or a cancel removes it. When the task runs, it sets the triggered flag, sends the
 * children a synthetic cancel and calls the handler. The flag stays set until the next down event.
 */
package com.selravo.wjz.home.widget;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * 处理长按事件的RelativeLayout
 */

public class OverlayRelativeLayout extends RelativeLayout {
    // 长按方法接口
    private OnLongClickHandler longClickHandler;
    /**
     * Bound to the looper of the thread that constructs the layout. Only longPressRunnable is
     * posted to it, so removeCallbacksAndMessages(null) drops exactly the pending press.
     */
    private Handler handler = new android.os.Handler();
    // 判断开启长按事件
    private boolean longPressEnabled = false;
    // 判断是否触发长按
    private boolean longPressTriggered = false;
    // 记录按下时的位置
    private float downX;
    private float downY;
    // 用来触发移动事件的最小距离
    private int touchSlop;

    public void setLongPressEnable(boolean enabled) {
        this.longPressEnabled = enabled;
    }

    /**
     * 长按后执行的任务
     */
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            // The flag is set first, so any further event in this gesture is swallowed by
            // dispatchTouchEvent.
            longPressTriggered = true;
            long now = SystemClock.uptimeMillis();
            MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
            // Because the flag is already set, the cancel is passed to the superclass directly;
            // going through this class's dispatchTouchEvent would swallow it before it reached the
            // children.
            OverlayRelativeLayout.super.dispatchTouchEvent(cancel);
            cancel.recycle();
            if (longClickHandler != null) {
                longClickHandler.onLongClick(OverlayRelativeLayout.this);
            }
        }
    };

    public interface OnLongClickHandler {
        void onLongClick(View view);
    }


    public OverlayRelativeLayout(Context context) {
        this(context, null);
    }

    public OverlayRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverlayRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 用来触发移动事件的最小距离
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A new down event starts a fresh gesture, so a previous long press stops blocking events.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            longPressTriggered = false;
        }

        // After the long press fires, the children receive a cancel and the remaining events of the
        // gesture are swallowed.
        if (longPressTriggered) {
            return true;
        }

        if (longPressEnabled) {
            // Tracking runs before dispatch to the children and only when enabled; with it off,
            // the layout dispatches touches like a plain RelativeLayout.
            handleTouchForLongPress(ev);
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * 对触摸事件进行长按判断
     */
    private void handleTouchForLongPress(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录触摸事件点
                downX = ev.getRawX();
                downY = ev.getRawY();

                // Raw coordinates keep the slop check independent of the layout's position on
                // screen; the task fires after a 1000 ms hold.
                handler.postDelayed(longPressRunnable, 1000L);
                break;
            case MotionEvent.ACTION_MOVE:
                float moveY = ev.getRawY();
                float moveX = ev.getRawX();

                if (isMovedBeyondSlop(downX, downY, moveX, moveY)) {
                    // Once the finger moves past the slop, the long press is cancelled for the
                    // rest of the gesture, even if the finger returns.
                    handler.removeCallbacksAndMessages(null);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling before one second removes the pending task, so a short
                // press never reaches the handler.
                handler.removeCallbacksAndMessages(null);
                break;
            default:
                break;
        }

    }

    /**
     * 判断是否达到移动最小的像素点
     */
    private boolean isMovedBeyondSlop(float downX, float downY, float moveX, float moveY) {
        // Squared distances avoid a square root. With a slop of 8 px, a move of 5 px right and 7
        // px down gives 25 + 49 = 74 > 64, which counts as a move.
        return Math.pow(Math.abs(moveX - downX), 2) + Math.pow(Math.abs(moveY - downY), 2) > Math.pow(touchSlop, 2);
    }

    /**
     * 设置长按事件监听
     */
    public void setOnLongClickHandler(OnLongClickHandler longClickHandler) {
        // May be null; the task then still cancels the children's touches and swallows the gesture
        // but calls nothing.
        this.longClickHandler = longClickHandler;
    }
}
