/*
 * Lets a PicPickerSession be queued as a PendingTaskManager.PendingTask. When the task manager
 * calls it, the stored session is handed to JsActionRegistry.runTask. Instances are built only
 * through create.
 */
package com.android.wacai.webview.jsbridge.actions;

import com.android.lanrovan.webview.PendingTaskManager;
import com.lanrovan.lib.imagepicker.PicPickerSession;

final class PendingTaskAdapter implements PendingTaskManager.PendingTask {

    private final PicPickerSession task;

    private PendingTaskAdapter(final PicPickerSession task) {
        this.task = task;
    }

    public static PendingTaskManager.PendingTask create(final PicPickerSession task) {
        return new PendingTaskAdapter(task);
    }

    @Override
    public void call() {
        JsActionRegistry.runTask(task);
    }
}
