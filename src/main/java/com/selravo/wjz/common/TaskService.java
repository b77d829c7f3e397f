/*
 * Service that runs TaskEvent objects passed under "task_type" in the start intent and stops
 * itself when none remain. Each new task is stored in a static map keyed by its hashCode, given
 * this service as its finish callback and executed; finish removes it and stops the service once
 * the map is empty. A task equal to a stored one is not started again; EventBus gets an
 * EventPayload with code 16 instead. Starts without extras stop the service only when no task is
 * stored.
 */
package com.selravo.wjz.common;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.selravo.wjz.custom_interface.TaskEvent;
import com.selravo.wjz.custom_interface.TaskFinish;
import com.selravo.wjz.other.EventPayload;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 后台任务管理器，管理所有的事件最终消费的地方
 */
public class TaskService extends Service implements TaskFinish{

    private final String TAG = "TaskService";


    /**
     * 用来装后台要处理的任务
     */
    private static ConcurrentSkipListMap<Integer,TaskEvent> runningTasks;

    /**
     * 记录内部TaskEvent结束的事件，移除相关的事件即可
     */
    @Override
    public void finish(Object data) {
        // data must be a TaskEvent, or the cast throws ClassCastException.
        TaskEvent cacheEvent = (TaskEvent) data;
        removeTask(cacheEvent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                TaskEvent taskEvent = (TaskEvent)bundle.get("task_type");
                //以hashCode为key，转接TaskFinish回调，动态管理任务
                if (!isTaskRunning(taskEvent)) {
                    // Keyed by hashCode, so two distinct tasks with the same hash share one slot
                    // and the later one replaces the earlier one.
                    getRunningTasks().put(taskEvent.hashCode(), taskEvent);
                    // The callback is set before execute, so finish can reach the service even if
                    // the task ends at once.
                    taskEvent.setEventFinishCallback(this);
                    taskEvent.execute();
                    LiveLog.logWithTag(TAG,TAG +"服务已启动！！！！");
                }
            }else{
                //没有任务时直接关闭服务
                if (runningTasks == null||runningTasks.size()==0) {
                    stopSelf();
                }
            }
        }else{
            //没有任务时直接关闭服务
            if (runningTasks == null||runningTasks.size()==0) {
                stopSelf();
            }
        }
        // The system does not recreate the service with a null intent after killing it.
        return START_NOT_STICKY;
    }

    public static ConcurrentSkipListMap<Integer,TaskEvent> getRunningTasks() {
        if (runningTasks == null) {
            runningTasks = new ConcurrentSkipListMap<>();
        }
        return runningTasks;
    }

    public void removeTask(TaskEvent taskEvent) {
        // An empty map stops the service without looking up the task.
        if (runningTasks.size() == 0) {
            stopSelf();
            return;
        }
        if (taskEvent != null) {
            // Removes whatever entry holds this hash code.
            TaskEvent removedTaskEvent = runningTasks.remove(taskEvent.hashCode());
            if (removedTaskEvent != null) {
                LiveLog.logWithTag(TAG,"被移除的TaskEvent的hashcode为： " + removedTaskEvent.hashCode());
            }
            //移除任务后判定数量
            if (runningTasks.size() == 0) {
                stopSelf();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LiveLog.logWithTag(TAG,TAG + "被销毁!!!");
    }

    /**
     * 判断任务是否已存在
     */
    private boolean isTaskRunning(TaskEvent taskEvent){
        if (runningTasks != null) {
            for (Map.Entry<Integer, TaskEvent> entry : runningTasks.entrySet()) {
                // Matching uses TaskEvent.equals rather than the hash key, so the check walks
                // every entry.
                if (entry.getValue().equals(taskEvent)) {
                    //任务已存在时，发送事件通知
                    EventBus.getDefault().post(new EventPayload(16,entry.getValue()));
                    return true;
                }
            }
        }
        return false;
    }

}
