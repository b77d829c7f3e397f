/*
 * A singleton that cycles through budget advice cards on a CountDownTimer and acts only while
 * MainViewActivity is the top activity. showingNext marks the phase. When a waiting phase ends and
 * the controller is not suspended, the first advice goes to onShowNext and a 10-second display
 * phase starts. When a display phase ends, onRemove receives that advice, it is dropped from the
 * list and a 5-second wait starts. An empty list at either point stops the timer and calls
 * onTimerFinish, and restartTimer() resumes from the time recorded at the last tick.
 */
package com.selravo.wjz.logic;

import android.app.Activity;
import android.os.CountDownTimer;

import com.selravo.wjz.activity.ActivityStackManager;
import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.greendao.BudgetAdviceDb;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 预算轮训
 */

public class LightCardTimeController {

    private static final String TAG = "LightCardTimeController";

    private CountDownTimer timer;
    /**
     * The remaining time from the last tick. It starts at 1000 ms and is the value restartTimer()
     * uses.
     */
    private long intervalMillis = 1000L;
    /**
     * Index 0 is the card currently shown or shown next.
     */
    private CopyOnWriteArrayList<BudgetAdviceDb> adviceList;
    private OnTimerListener timerListener;
    private boolean showingNext = false;
    private boolean suspended;

    private static volatile LightCardTimeController instance;

    public LightCardTimeController() {
        adviceList = new CopyOnWriteArrayList<>();
        suspended = false;
    }

    public static LightCardTimeController getInstance() {
        if (instance == null) {
            synchronized (LightCardTimeController.class) {
                if (instance == null) {
                    instance = new LightCardTimeController();
                }
            }
        }
        return instance;
    }

    public void startTimer(long millisInFuture) {
        // Cancelling first keeps a single timer running.
        this.cancelTimer();
        this.timer = new CountDownTimer(millisInFuture, 1000L) {
            public void onTick(long millis) {
                intervalMillis = millis;
                // A remaining time of zero is stored as 1000 ms, so a restartTimer() after the
                // last tick runs for one second instead of zero.
                if (intervalMillis == 0) intervalMillis = 1000L;
            }

            public void onFinish() {
                // 当前页面是在首页
                if (isTopActivity(MainViewActivity.class.getName())) {
                    if (showingNext) {
                        // 有数据
                        if (hasAdvices()) {
                            if (timerListener != null) {
                                timerListener.onRemove(adviceList.get(0));
                            }
                            adviceList.remove(0);
                            startTimer(5 * 1000L);
                            showingNext = false;
                        } else {// 无数据
                            cancelTimer();
                            notifyTimerFinish();
                            showingNext = false;
                        }
                    } else {
                        // While suspended, the wait phase ends without showing a card or starting
                        // another timer.
                        if (!suspended) {
                            // 有数据
                            if (hasAdvices()) {
                                if (timerListener != null) {
                                    timerListener.onShowNext(adviceList.get(0));
                                }
                                startTimer(10 * 1000L);
                                showingNext = true;
                            } else {// 无数据
                                cancelTimer();
                                notifyTimerFinish();
                                showingNext = false;
                            }
                        }
                    }
                }
            }
        }.start();
    }

    public void setShowingNext(boolean showingNext) {
        this.showingNext = showingNext;
    }

    private void notifyTimerFinish() {
        if (timerListener != null) {
            timerListener.onTimerFinish();
        }
    }

    public void setAdvices(CopyOnWriteArrayList<BudgetAdviceDb> advices) {
        adviceList.clear();
        adviceList.addAll(advices);
        // Replacing the list lifts any suspension but does not start the timer.
        suspended = false;
    }

    public void removeAdvice(BudgetAdviceDb advice) {
        adviceList.remove(advice);
        // Removing an advice returns to the wait phase, so the next card appears after 5 s.
        showingNext = false;
        intervalMillis = 5 * 1000L;
        restartTimer();
    }

    private boolean hasAdvices() {
        return adviceList.size() > 0;
    }

    public void restartTimer() {
        startTimer(intervalMillis);
    }

    public void setIntervalMillis(long intervalMillis){
        this.intervalMillis=intervalMillis;
    }
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void pauseTimer() {
        // Only the display phase is paused; during the wait phase the timer keeps running.
        if (showingNext) {
            cancelTimer();
        }
    }

    public void stopTimer() {
        cancelTimer();
    }

    public void setTimerListener(OnTimerListener timerListener) {
        this.timerListener = timerListener;
    }

    private boolean isTopActivity(String... clsName) {
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        for (String cls : clsName) {
            // A match on any one of the given class names is enough, and a missing top activity
            // gives false.
            if (activity != null && cls != null && activity.getClass().getName().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    public interface OnTimerListener {
        void onShowNext(BudgetAdviceDb advice);

        void onRemove(BudgetAdviceDb advice);

        void onTimerFinish();
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }
}
