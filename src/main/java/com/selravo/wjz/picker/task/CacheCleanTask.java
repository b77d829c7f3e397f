/*
 * A TaskEvent whose execute starts the file prefs manager's deleteCompressFiles on an AsyncTask
 * background thread and returns at once.
 */
package com.selravo.wjz.picker.task;

import android.os.AsyncTask;

import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.custom_interface.TaskEvent;
import com.selravo.wjz.custom_interface.TaskFinish;

/**
 *
 * 清理图片缓存
 */

public class CacheCleanTask implements TaskEvent {

    @Override
    public void execute() {

        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                MyApplication.getComponent().getFilePrefsManager().deleteCompressFiles();
                return null;
            }
        };

        asyncTask.execute();
    }

    /**
     * The finish callback is ignored, so callers are never told when the cleanup ends.
     */
    @Override
    public void setEventFinishCallback(TaskFinish<TaskEvent> finish) {

    }
}
