/*
 * A LinearLayout that detects a long press itself before passing touches on to its children. When
 * enabled, a down event posts a task that fires after one second unless the finger moves past the
 * touch slop or the gesture ends. When the task fires, the children get a synthetic cancel and the
 * handler is called. From then on dispatchTouchEvent swallows the rest of the gesture until the
 * next down.
 */
package com.selravo.wjz.home.widget;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 包含长按事件逻辑的自定义LinearLayout
 */

public class OverlayLinearLayout extends LinearLayout {
    // 长按方法接口
    private OnLongClickHandler longClickHandler;
    /**
     * Created with the view, so it posts to the looper of the thread that built the layout. Only
     * longPressRunnable is ever posted to it, which lets removeCallbacksAndMessages(null) clear it
     * wholesale.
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

    public void setLongPressEnable(boolean enable) {
        this.longPressEnabled = enable;
    }

    /**
     * 长按后执行的任务
     */
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            // 通知子View取消当前触摸序列
            long now = SystemClock.uptimeMillis();
            // The cancel goes through this class's own dispatchTouchEvent while longPressTriggered
            // is still false, so it reaches the children. Setting the flag before this call would
            // make dispatch swallow the cancel.
            MotionEvent cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
            dispatchTouchEvent(cancelEvent);
            cancelEvent.recycle();
            longPressTriggered = true;
            if (longClickHandler != null) {
                longClickHandler.onLongClick(OverlayLinearLayout.this);
            }
        }
    };

    public interface OnLongClickHandler {
        void onLongClick(View view);
    }


    public OverlayLinearLayout(Context context) {
        this(context, null);
    }

    public OverlayLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverlayLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 用来触发移动事件的最小距离
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Each new gesture starts with the flag cleared, so an earlier long press cannot block
            // the next one.
            longPressTriggered = false;
        }

        // Once a long press has fired, the rest of the gesture is consumed here and never reaches
        // the children.
        if (longPressTriggered) {
            return true;
        }

        if (longPressEnabled) {
            // Tracking runs before the event reaches the children, and only when enabled. With it
            // off, the layout dispatches touches like a plain LinearLayout.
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

                // Raw screen coordinates are stored, so the movement check does not depend on
                // where the layout sits; the task fires after a 1000 ms hold.
                handler.postDelayed(longPressRunnable, 1000L);
                break;
            case MotionEvent.ACTION_MOVE:
                float moveY = ev.getRawY();
                float moveX = ev.getRawX();

                if (isMovedBeyondSlop(downX, downY, moveX, moveY)) {
                    // Moving past the slop cancels the pending press for the rest of the gesture;
                    // moving back within the slop does not post it again.
                    handler.removeCallbacksAndMessages(null);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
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
        // Compares squared distances, so no square root is needed. With a slop of 8 px, moving 6
        // px right and 6 px down gives 72 > 64 and counts as a move.
        return Math.pow(Math.abs(moveX - downX), 2) + Math.pow(Math.abs(moveY - downY), 2) > Math.pow(touchSlop, 2);
    }

    /**
     * 设置长按事件监听
     */
    public void setOnLongClickHandler(OnLongClickHandler longClickHandler) {
        this.longClickHandler = longClickHandler;
    }
}
