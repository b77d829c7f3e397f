/*
 * Writes an object to a file through serialization on an AsyncTask, then reports completion to the
 * finish callback on the main thread.
 */
package com.selravo.wjz.common.task;

import android.os.AsyncTask;

import com.selravo.wjz.custom_interface.TaskEvent;
import com.selravo.wjz.custom_interface.TaskFinish;
import com.selravo.wjz.utils.FileUtils;

import java.io.File;
import java.io.Serializable;

public class SaveFileEvent implements TaskEvent {
    private final String eventName = "TaskSaveFileEvent";
    /**
     * This must be set before execute, because onSaved calls it without a null check.
     */
    private TaskFinish<TaskEvent> finishCallback;

    private String filePath;
    /**
     * The content must implement Serializable, or the cast in the background step throws.
     */
    private Object content;

    public SaveFileEvent(String path, Object obj){
        this.filePath = path;
        this.content = obj;
    }

    @Override
    public void execute(){
        new AsyncTask(){
            @Override
            protected Object doInBackground(final Object[] params) {
                // The params array is empty and unused; the path and content come from the fields.
                return saveInBackground((String[]) params);
            }

            @Override
            protected void onPostExecute(final Object result) {
                onSaved((Boolean) result);
            }

            protected Boolean saveInBackground(final String[] params) {
                return FileUtils.getInstance().saveObject((Serializable)content, new File(filePath));
            }

            protected void onSaved(final Boolean isSuccess) {
                // The callback runs whether the save succeeded or not; isSuccess is not consulted.
                SaveFileEvent.this.finishCallback.finish(SaveFileEvent.this);
            }
        }.execute(new String[0]);
    }

    @Override
    public void setEventFinishCallback(TaskFinish<TaskEvent> finishCallback) {
        this.finishCallback = finishCallback;
    }
}
