/*
 * Turns raw touches into press stages held in four flags. A down sets pressing and schedules
 * longPressTask, which sets hovering after the system long-press timeout; while hovering, moves
 * track whether the finger is outside the view. On release or cancel the flags are copied, reset
 * clears them, and the callback is chosen from the copies. The finish flag silences release
 * callbacks until the next down, and a view that is not touchable or not enabled ignores touches.
 */
package com.selravo.wjz.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.selravo.wjz.logic.TouchableView;

/**
 * 按住说话按钮：轻点回调 actionClick；按住超过长按时长回调 actionHover（开始录音），
 * 按住时手指移出按钮回调 actionToCancel、移回回调 actionHoverAgain；在按钮内抬起回调 actionUp，
 * 在按钮外抬起回调 actionCancel
 */
public class TouchActionView extends FrameLayout implements TouchableView {

    public interface ActionEventCallback {
        void actionClick();

        void actionHover();

        void actionHoverAgain();

        void actionToCancel();

        void actionUp();

        void actionCancel();
    }

    private ActionEventCallback callback;
    private boolean touchable = true;
    private boolean finish;
    private boolean pressing;
    private boolean hovering;
    private boolean outside;

    private final Runnable longPressTask = new Runnable() {
        @Override
        public void run() {
            // Also guards against a run after the press ended, and keeps hover from firing twice.
            if (pressing && !hovering) {
                hovering = true;
                if (callback != null) {
                    callback.actionHover();
                }
            }
        }
    };

    public TouchActionView(Context context) {
        this(context, null);
    }

    public TouchActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public void setActionEventListener(ActionEventCallback actionEventCallback) {
        this.callback = actionEventCallback;
    }

    /** 中止当前按压并回调 actionCancel */
    @Override
    public void cancelEvent() {
        // Read before reset, which clears pressing; only an ongoing press leads to actionCancel.
        boolean wasPressing = pressing;
        reset();
        if (wasPressing && callback != null) {
            callback.actionCancel();
        }
    }

    /** 中止当前按压，不回调 */
    @Override
    public void cancelNotCallback() {
        reset();
    }

    @Override
    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
        if (!touchable) {
            reset();
        }
    }

    /** 一次录音已结束：之后的抬起不再回调，直到下一次按下 */
    @Override
    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    private void reset() {
        // Removing the pending task first keeps a hover from firing after the press has ended.
        removeCallbacks(longPressTask);
        pressing = false;
        hovering = false;
        outside = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on the down means the rest of that gesture is not delivered here.
        if (!touchable || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                reset();
                // A new press clears finish, so a finish left from an earlier press does not mute
                // this one.
                finish = false;
                pressing = true;
                postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (hovering && !finish) {
                    // Uses view-local coordinates: on a 200-wide view, an x of -1 or 201 is
                    // outside, while 0 and 200 count as inside.
                    boolean nowOutside = event.getX() < 0 || event.getX() > getWidth()
                            || event.getY() < 0 || event.getY() > getHeight();
                    // Only a change of side calls back, so many moves outside give a single
                    // actionToCancel.
                    if (nowOutside != outside) {
                        outside = nowOutside;
                        if (callback != null) {
                            if (outside) {
                                callback.actionToCancel();
                            } else {
                                callback.actionHoverAgain();
                            }
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                // An up after cancelEvent or setTouchable(false) finds pressing false and calls
                // nothing.
                if (!pressing) {
                    return true;
                }
                boolean wasHovering = hovering;
                boolean wasOutside = outside;
                reset();
                if (callback == null) {
                    return true;
                }
                // An up before the timeout is a click even if the finger left the view, since
                // outside is tracked only while hovering.
                if (!wasHovering) {
                    callback.actionClick();
                } else if (!finish) {
                    if (wasOutside) {
                        callback.actionCancel();
                    } else {
                        callback.actionUp();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled press that never reached hover calls nothing.
                boolean wasActive = pressing && hovering;
                reset();
                if (wasActive && !finish && callback != null) {
                    callback.actionCancel();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
