/*
 * Tracks how many activities are started, to tell when the app goes to the background and when it
 * comes back, and starts work on each change. onActivityStarted and onActivityStopped share
 * activeCount, the activities map and the inBackground flag. A stop that takes the count down from
 * 1 marks the app as backgrounded and starts sync, cleanup and an exit event. The next start seen
 * at count 0 with the flag set posts the back-to-front events and tasks. Because inBackground
 * starts false, the first start after launch does none of the foreground work.
 */
package com.selravo.wjz.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.common.task.BudgetAdviceFetchTask;
import com.selravo.wjz.common.task.SyncTaskEvent;
import com.selravo.wjz.custom_interface.TaskEvent;
import com.selravo.wjz.gobill.guessbill.GuessBillRequest;
import com.selravo.wjz.home.event.Back2HomeEvent;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.home.point.SuggestTimerListener;
import com.selravo.wjz.home.task.CardListTask;
import com.selravo.wjz.home.util.CardInvalidateHelper;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.presenter.webview.base.EventFactory;
import com.selravo.wjz.picker.task.CacheCleanTask;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.UserInfoUtil;
import com.lanrovan.wjz.common.logger.LoggerManager;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <p>Description: 监听应用前后台切换</p>
 */

public class AppLifecycleHandler implements Application.ActivityLifecycleCallbacks{
    private static final String TAG = "e";

    @Override
    public void onActivityStarted(Activity activity) {
        activities.put(activity.getClass().getName(), activity);

        // Trace: A starts with count 0 but inBackground false, so this block is skipped and the
        // count becomes 1. A stops, the count falls to 0 and inBackground becomes true. A starts
        // again and this block runs.
        if (activeCount.get() == 0 && inBackground) {
            //应用从后台切换到前台 .
            postSheetEvent(CardListTask.TYPE_BACK_TO_FRONT);

            new Back2HomeEvent.Builder().buildEvent().post();

            SkyLineManager.addListener(SuggestTimerListener.getInstance());
            SkyLineManager.create(false).put("wjz_uid", UserInfoUtil.getInstance().getUid()).sendEvent("wjz_app_open");

            if (UserInfoUtil.getInstance().getUid() > 0) {
                startTask(new BudgetAdviceFetchTask());
            }

            if (activity instanceof MainViewActivity) {
                startTask(new GuessBillRequest());
            }

            EventFactory.getInstance().createEvent(2, null).post();

            // Cleared so the block runs once per return; only onActivityStopped sets it again.
            inBackground = false;
        }
        // Incremented after the check, so the test above sees the count from before this activity
        // is counted.
        activeCount.getAndIncrement();
    }

    /**
     * Does nothing when no sheet template id is set (0) or the helper returns no card task;
     * otherwise it hands the task to IntentHelper with the application context.
     */
    private void postSheetEvent(int actionId) {
        long sheetTempleteId = PresenterController.getInstance().getSheetTempleteId();
        long uid = UserInfoUtil.getInstance().getUid();
        if (sheetTempleteId != 0) {
            CardListTask cardListTask = CardInvalidateHelper.getInstance().createSheetCard(sheetTempleteId, uid, actionId);
            if (cardListTask != null) {
                IntentHelper.startTask(MyApplication.getInstance().getAppContext(), cardListTask);
            }
        }
    }

    /**
     * Number of started activities not yet stopped, read and updated from the start and stop
     * callbacks.
     */
    private AtomicInteger activeCount = new AtomicInteger();
    /**
     * Started activities keyed by class name, so a second instance of the same class replaces the
     * first entry.
     */
    private ConcurrentHashMap<String, Activity> activities = new ConcurrentHashMap<>();
    /**
     * True only between a stop that empties the count and the next start.
     */
    private boolean inBackground = false;


    @Override
    public void onActivityStopped(Activity activity) {

        // A stop for an activity whose class was never recorded, or was removed on destroy, leaves
        // the count untouched.
        if (!activities.containsKey(activity.getClass().getName())) {
            return;
        }

        LoggerManager.withTag(TAG).i("==> current activity num is :"+activeCount.get());

        // getAndDecrement returns the old value, so this branch runs when this stop takes the
        // count from 1 or less down.
        if (activeCount.getAndDecrement() <= 1) {
            inBackground = true;

            Context context = MyApplication.getInstance().getAppContext();
            // A uid of 0 with hand-work login gets a full sync; every other case requests a forced
            // user sync through startTaskIfLoggedIn.
            if (UserInfoUtil.getInstance().getUid() == 0 && PresenterController.getInstance().isHandWorkLogin()) {
                //游客
                IntentHelper.startTask(context, new SyncTaskEvent(SyncTaskEvent.TASK_TYPE_SYNC_ALL));
            } else {
                IntentHelper.startTaskIfLoggedIn(context, new SyncTaskEvent(SyncTaskEvent.TASK_TYPE_SYNC_ABOUT_USER).setForce(true));
            }

            // The currency sync is started on every backgrounding, whatever the login state.
            IntentHelper.startTask(context, new SyncTaskEvent(SyncTaskEvent.TASK_TYPE_SYNC_CURRENY));

            //开启删除压缩文件的任务
            startCompressCleanup(context);

            SkyLineManager.create(false).put("wjz_uid", UserInfoUtil.getInstance().getUid()).sendEvent("wjz_app_exit");

        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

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
        // Two-argument remove drops the entry only if it still maps to this instance, so
        // destroying an older instance does not remove a newer one of the same class.
        activities.remove(activity.getClass().getName(), activity);
    }

    /**
     * Sends the event as the task_type extra of an Intent that starts TaskService with the
     * application context.
     */
    private void startTask(TaskEvent event){
        Intent intent = new Intent(MyApplication.getInstance().getAppContext().getApplicationContext(), TaskService.class);
        intent.putExtra("task_type", event);
        MyApplication.getInstance().getAppContext().getApplicationContext().startService(intent);
    }

    /**
     * 开启删除压缩文件的任务
     */
    private void startCompressCleanup(Context context) {
        LoggerManager.withTag(TAG).i("==> start compress file delete task");
        CacheCleanTask task = new CacheCleanTask();
        IntentHelper.startTask(context, task);
    }
}
