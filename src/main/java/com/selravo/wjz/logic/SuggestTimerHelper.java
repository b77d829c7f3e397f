package com.selravo.wjz.logic;

import android.os.CountDownTimer;

public class SuggestTimerHelper {
  private static SuggestTimerHelper instance;
  private CountDownTimer timer;
  private OnTimerChangeListener listener;
  private boolean running = false;
  private long remainingTime;
  private long duration;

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

  /**
   * Cancels any earlier timer and its listener first, so only one countdown runs at a time. It
   * ticks every 1000 ms, and remainingTime holds the value from the latest tick.
   */
  public void start(long millisInFuture, OnTimerChangeListener onTimerChangeListener) {
    cancel();
    listener = onTimerChangeListener;
    running = true;
    timer = new CountDownTimer(millisInFuture, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        remainingTime = millisUntilFinished;
        if (listener != null) listener.onTick(millisUntilFinished);

      }

      @Override
      public void onFinish() {
        if (listener != null) {
          listener.onFinish();
        }
      }
    }.start();
  }

  /**
   * Also drops the listener, so a later start needs its own listener. A cancelled timer never
   * delivers onFinish.
   */
  public void cancel() {
    if (timer != null) {
      timer.cancel();
      timer = null;
    }

    listener = null;
  }

  /**
   * Clears only if the given listener is the current one, so a stale owner cannot detach a newer
   * listener. The timer keeps counting.
   */
  public void removeListener(OnTimerChangeListener listener) {
    if (this.listener != null && this.listener == listener) {
      this.listener = null;
    }
  }

  public interface OnTimerChangeListener {
    void onTick(long millisUntilFinished);

    void onFinish();
  }
}
