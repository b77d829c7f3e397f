/*
 * RecyclerView that watches its own touches and calls OnVerticalDragListener when a vertical move
 * passes the system touch slop in a direction the list can still scroll. ACTION_DOWN records the
 * start point, ACTION_MOVE measures against it, and UP or CANCEL resets it. Since isDragging stays
 * false, the listener fires on every qualifying move event of a gesture, not once. Each event
 * still goes to RecyclerView's own handling, so scrolling is unchanged.
 */
package com.selravo.wjz.budget.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.lanrovan.wjz.common.logger.LoggerManager;

/**
 * 在竖直拖动超过滑动阈值时回调监听器的RecyclerView
 */
public class CustomRecyclerView extends RecyclerView {

    private static final String TAG = "CustomRecyclerView";
    private float downY;
    private float downX;
    /**
     * Density-scaled slop in pixels from ViewConfiguration.
     */
    private int touchSlop;
    private Context context;
    private OnVerticalDragListener dragListener;
    private boolean isDragging;

    public CustomRecyclerView(Context context) {
        this(context, null);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                // Direction is measured from the down point, not the previous move. A finger that
                // goes down and then back up, but is still below downY, counts as moving down.
                boolean isMoveDown = e.getY() > downY;
                float moveX = e.getX();
                float moveY = e.getY();

                if (!isDragging) {
                    if (isMoveDown) {
                        // canScrollVertically(-1) is false at the top of the list, so a downward
                        // drag there never fires. With slop 8 and downY 100, a move to 110
                        // (distance 10) fires.
                        if (canScrollVertically(-1) && Math.abs(moveY - downY) >= touchSlop) {
                            if (dragListener != null) {
                                dragListener.onVeritcalDragged();
                            }
                        }
                    } else {
                        // Mirror case: an upward drag fires only while the list can still scroll
                        // further down.
                        if (canScrollVertically(1) && Math.abs(moveY - downY) >= touchSlop) {
                            if (dragListener != null) {
                                dragListener.onVeritcalDragged();
                            }
                        }
                    }

                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downX = 0;
                downY = 0;
                isDragging = false;


                break;
            default:
                break;
        }
        LoggerManager.withTag(TAG).i("==> action:" + e.getAction());
        // Returning the superclass result keeps normal scrolling and flinging.
        return super.onTouchEvent(e);
    }

    /**
     * 设置回调
     *
     * @param dragListener drag监听器
     */
    public void setOnVerticalDragListener(OnVerticalDragListener dragListener) {
        this.dragListener = dragListener;
    }

    /**
     * 临界回调
     */
    public interface OnVerticalDragListener {
        void onVeritcalDragged();
    }

}
