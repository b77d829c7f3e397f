/*
 * Counts down a verification-code button once per second. A setEnabled call while the lock flag is
 * set starts a Timer, whose task posts a message each second to the Handler. The Handler shows the
 * remaining seconds, keeps the button disabled and counts down. At zero it restores the idle text,
 * optionally re-enables the button and calls stopTimer, which resets running, locked and
 * remainingSeconds and notifies the listener.
 */
package com.selravo.wjz.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import com.selravo.wjz.R;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.tint.TintTextView;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class TimerButton extends TintTextView {

    // Ticks once per second from the timer task and updates the countdown on the UI thread
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (null == TimerButton.this) return;
            if (listener != null) {
                // The first tick arrives with no delay, so with 60 seconds the listener first gets
                // 60000, then 59000, and so on down to 0.
                listener.onTimer(remainingSeconds * 1000);
            }
            if (remainingSeconds > 0) {
                setText(String.format(TimerButton.this.context.getString(R.string.send_agein)
                        , "" + remainingSeconds));
                // Because the text is shown before decrementing, the last text shown is 1, and the
                // next tick finishes the countdown.
                remainingSeconds--;
                setEnabled(false);
            } else {
                running = false;
                timer.cancel();
                remainingSeconds = defaultSeconds;
                locked = false;
                setText(idleText);
                if (enableWhenDone)
                    setEnabled(true);
                stopTimer();
            }
        }
    };

    private Timer timer;
    private TickTask task;
    private boolean enableWhenDone;

    private Context context;
    public int defaultSeconds = 60;
    private final int shortWaitSeconds = 60;
    private final int longWaitSeconds = 120;
    private int remainingSeconds = defaultSeconds;
    private boolean locked = false;
    private boolean running = false;
    private String contentText = "";
    private String idleText;
    private OnTimerListener listener;
    private boolean keepColor = false;

    public void setPhoneBackTime(boolean isYongHu) {
        if (isYongHu) {
            // Also resets remainingSeconds, so the next countdown runs 60 or 120 seconds.
            defaultSeconds = shortWaitSeconds;
        } else {
            defaultSeconds = longWaitSeconds;
        }
        remainingSeconds = defaultSeconds;
    }

    public boolean isRunning() {
        return running;
    }

    public void setButtonNotChangeColor() {
        keepColor = true;
    }

    public TimerButton(Context context) {
        super(context, null);
        this.context = context;
        idleText = context.getString(R.string.get_auth_code);
    }

    public void setClick(boolean clickable) {
        // Setting true arms the countdown, so the next setEnabled call starts the timer.
        locked = clickable;
    }

    /**
     * 设置按钮文取
     *
     * @param txtContent 按钮文字
     * @param enable     完成后点击是否有效
     */
    public void setTextContent(String txtContent, boolean enable) {
        contentText = txtContent;
        this.enableWhenDone = enable;
        // The flag also sets the enabled state now, not only after the countdown.
        if (enable)
            setEnabled(true);
        else
            setEnabled(false);
    }

    @Override
    public void setEnabled(boolean enable) {
        // While locked, the button stays disabled whatever is requested.
        super.setEnabled(enable && !locked);
        // Each tick calls setEnabled(false), and this return keeps those calls from restarting the
        // timer.
        if(isRunning()) return;
        if (locked) {
            stopTimer();
            // Needed because stopTimer clears locked.
            locked = true;

            timer = new Timer();
            task = new TickTask();

            // TimerTask runs on the timer's own thread, so it only posts to the handler, which
            // uses the looper of the thread that created the view.
            timer.schedule(task, 0, 1000);
            if (listener != null) listener.onTimerStart();
            running = true;
        }
    }

    public TimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        idleText = context.getString(R.string.get_auth_code);
        setText(this.context.getString(R.string.get_auth_code));
        setTextColor(Color.WHITE);
        setTintBackground(getDrawableRef());
    }

    //获取验证码按钮背景样式
    @Override
    public WeakReference<Drawable> getDrawableRef(){

        // The four_dp dimension becomes the corner radius of the state drawable built from two
        // theme colours.
        int round = getResources().getDimensionPixelSize(R.dimen.four_dp);
        return new WeakReference<Drawable>(TintHelper.createBackgroundStateDrawable(
                TintHelper.getDarkerThemeColor(),
                TintHelper.getThemeColor(),
                round
                ));
    }

    private class TickTask extends TimerTask {

        @Override
        public void run() {
            handler.sendEmptyMessage(0);
        }
    }

    public void stopTimer() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        if (null != task) {
            task.cancel();
            // onTimerFinish fires only if a task existed, so stopping an idle button sends no
            // notification.
            if (listener != null) listener.onTimerFinish();
            task = null;
        }
        // Drops ticks that are already queued, so none update the text after the reset.
        handler.removeCallbacksAndMessages(null);
        running = false;
        locked = false;
        remainingSeconds = defaultSeconds;
    }

    public void setOnTimerListener(OnTimerListener listener) {
        this.listener = listener;
    }

    public interface OnTimerListener {

        void onTimer(long millisLeft);

        void onTimerStart();

        void onTimerFinish();
    }

    @Override
    public int getTintBackgroundType() {
        return 2;
    }

    @Override
    public int getTintTextType() {
        return 3;
    }
}
