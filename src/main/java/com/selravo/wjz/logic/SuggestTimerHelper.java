/*
 * A process-wide singleton that runs one CountDownTimer with one-second ticks and passes ticks and
 * the finish to one listener. It also records running and time-up flags and a start timestamp for
 * a waiting period. restartTimer only begins a new waiting period, and the countdown is started
 * separately with start or startCountdown.
 */
package com.selravo.wjz.logic;

import android.os.CountDownTimer;

public class SuggestTimerHelper {
  private static volatile SuggestTimerHelper instance;
  private CountDownTimer timer;
  private OnTimerChangeListener listener;
  private boolean running = false;
  private long remainingTime;
  private long duration;
  /**
   * Set when the instance is created, so the first period starts at the first getInstance call
   * until resetStartTime is called.
   */
  private long startTime = System.currentTimeMillis();
  private boolean timeUp;

  private SuggestTimerHelper() {
  }

  public boolean isRunning() {
    return running;
  }

  public long getDuration() {
    return duration;
  }

  public void setDuration(long duration) {
    this.duration = duration;
  }

  public static SuggestTimerHelper getInstance() {
    if (instance == null) {
      synchronized (SuggestTimerHelper.class) {
        if (instance == null) {
          instance = new SuggestTimerHelper();
        }
      }
    }
    return instance;
  }

  public void start(long millisInFuture, OnTimerChangeListener onTimerChangeListener) {
    // Cancelling first keeps at most one timer running; cancel also clears the listener, so the
    // new one is set afterwards.
    cancel();
    listener = onTimerChangeListener;
    running = true;
    timeUp = false;
    // Ticks come about every 1000 ms, e.g. 5000 ms reports about 5000, 4000 and so on down, then
    // onFinish. CountDownTimer posts to the creating thread's Looper.
    timer = new CountDownTimer(millisInFuture, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        remainingTime = millisUntilFinished;
        if (listener != null) listener.onTick(millisUntilFinished);

      }

      @Override
      public void onFinish() {
        timeUp = true;
        running = false;
        if (listener != null) {
          listener.onFinish();
        }
      }
    }.start();
  }

  /**
   * Does not set timeUp, so a cancelled countdown is not reported as finished.
   */
  public void cancel() {
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
    running = false;

    listener = null;
  }

  public void removeListener(OnTimerChangeListener listener) {
    // Clears only the listener that is actually set, so a caller holding an older listener cannot
    // detach a newer one.
    if (this.listener != null && this.listener == listener) {
      this.listener = null;
    }
  }

  /** When the current waiting period started. */
  public long getStartTime() {
    return startTime;
  }

  public void resetStartTime() {
    startTime = System.currentTimeMillis();
  }

  /** True once a started countdown has run to its end. */
  public boolean isTimeUp() {
    return timeUp;
  }

  public void startCountdown(long millisInFuture, OnTimerChangeListener onTimerChangeListener) {
    start(millisInFuture, onTimerChangeListener);
  }

  /**
   * Starts a new waiting period from now. The countdown itself is started later, with the time
   * left, by whoever needs to wait.
   */
  public void restartTimer(OnTimerChangeListener onTimerChangeListener) {
    // Cancel clears the listener, so it runs before the new listener is stored.
    cancel();
    listener = onTimerChangeListener;
    resetStartTime();
    timeUp = false;
  }

  public interface OnTimerChangeListener {
    void onTick(long millisUntilFinished);

    void onFinish();
  }
}
