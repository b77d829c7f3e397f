/*
 * Submits one feedback request to the server and, if the reply status is "0000", deletes the local
 * files in filePaths. It always shows the reply's message as a centred toast and then calls the
 * finish callback, so the callback must be set before execute.
 */
package com.selravo.wjz.common.task;

import android.text.TextUtils;

import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.custom_interface.TaskEvent;
import com.selravo.wjz.custom_interface.TaskFinish;
import com.selravo.wjz.model.api.request.ReqFeedback;
import com.selravo.wjz.api.model.RespMonthStatClass;
import com.selravo.wjz.model.api.response.RespTBase;
import com.selravo.wjz.ui.view.ToastManager;

import java.io.File;
import java.util.List;

public class FeedbackSubmitTask implements TaskEvent {

    private final ReqFeedback request;
    private final int requestCode;
    private final List<String> filePaths;
    private TaskFinish<TaskEvent> finishCallback;

    public FeedbackSubmitTask(ReqFeedback request, int requestCode, List<String> filePaths) {
        this.request = request;
        this.requestCode = requestCode;
        this.filePaths = filePaths;
    }

    @Override
    public void execute() {
        ApiCallback<RespTBase<RespMonthStatClass>> listener = new ApiCallback() {
            @Override
            public void finish(Object o) {
                onResponse((RespTBase<RespMonthStatClass>) o);
            }

            public void onResponse(RespTBase<RespMonthStatClass> response) {
                if ("0000".equalsIgnoreCase(response.getStatus())) {
                    // filePaths must be non-null here. Empty paths and files that no longer exist
                    // are skipped, and a failed delete is ignored.
                    deleteFiles();
                }
                // Shown for any status, so a failed submit still displays the server's message.
                ToastManager.getInstance().showCenterToast(response.getMessage());
                finishCallback.finish(FeedbackSubmitTask.this);

            }
        };

        listener.setRecord(true);
        ApiInterfaceMethods.submitFeedback(request, listener, this.hashCode());
    }

    private void deleteFiles() {
        for (String filePath : filePaths) {
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    @Override
    public void setEventFinishCallback(TaskFinish<TaskEvent> finishCallback) {
        this.finishCallback = finishCallback;
    }
}
