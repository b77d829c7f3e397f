/*
 * Turns activity lifecycle events into app-level foreground and background transitions. The first
 * activity start while the started flag is clear sets it and runs onForeground once. A later
 * activity stop clears it and runs onBackground, but only when isInBackground reports that the app
 * has left the front. Every activity stop also reports the page to PageTracker, whether or not a
 * transition happened.
 */
package com.jalvotra.point;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.jalvotra.point.analytics.LotuseedTracker;
import com.jalvotra.point.network.LogUploader;
import com.jalvotra.point.page.PageTracker;
import com.lanrovan.wjz.tool.StringUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class PointLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

  /**
   * Holds true between a detected foreground entry and the next detected background exit, so
   * repeated starts and stops don't fire a transition again.
   */
  private AtomicBoolean started = new AtomicBoolean(false);

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
  }

  @Override public void onActivityStarted(Activity activity) {
    if (!started.get()) {
      started.set(true);
      onForeground();
    }
  }

  @Override public void onActivityStopped(Activity activity) {
    if (started.get() && isInBackground(activity)) {
      started.set(false);
      onBackground();
    }
    PageTracker.trackPage(activity);
  }

  private void onBackground() {
    pointSwitch.checkBackground();
  }

  private void onForeground() {
    if (LotuseedTracker.getInstance().isEnabled()) {
      if (StringUtils.isNotEmpty(PointSdk.getHostInfo().getUserUUID())) {
        Log.d("PointSDK", "onLogin:" + PointSdk.getHostInfo().getUserUUID());
      }
    }

    // Pending logs are uploaded each time the app comes to the foreground, after the optional
    // debug log of the user id.
    LogUploader.getInstance().uploadPendingLogs();

    pointSwitch.checkForeground();
  }

  @Override
  public void onActivityResumed(Activity activity) {
  }

  @Override
  public void onActivityPaused(Activity activity) {
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
  }

  /**
   * First compares this package with the top activity of the most recent task; a different package
   * means background. Otherwise this process's importance decides, and anything other than
   * IMPORTANCE_FOREGROUND counts as background. With no process list, or with this pid missing
   * from it, the app is treated as still in front.
   */
  private boolean isInBackground(Context context) {
    String packageName = context.getPackageName();
    ActivityManager activityManager =
        (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningTaskInfo> taskList =
        activityManager == null ? null : activityManager.getRunningTasks(1);
    if (taskList != null && !taskList.isEmpty()) {
      if (!StringUtils.equals(packageName, taskList.get(0).topActivity.getPackageName())) {
        return true;
      }
    }

    List<ActivityManager.RunningAppProcessInfo> appProcessList =
        activityManager == null ? null : activityManager.getRunningAppProcesses();
    if (appProcessList == null || appProcessList.isEmpty()) {
      return false;
    }

    for (ActivityManager.RunningAppProcessInfo process : appProcessList) {
      if (android.os.Process.myPid() == process.pid) {
        return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
      }
    }

    return false;
  }


  private PointSwitch pointSwitch = new PointSwitch();
}
