/*
 * Runs as a TaskEvent: execute sends the current sheet id to ApiInterfaceMethods.getGuessBill and,
 * when the answer arrives, stores it in the GuessBillManager singleton. The finish callback must
 * be set before execute, or completion is not reported.
 */
package com.selravo.wjz.gobill.guessbill;

import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.custom_interface.TaskEvent;
import com.selravo.wjz.custom_interface.TaskFinish;
import com.selravo.wjz.gobill.guessbill.entity.GuessBillResponse;
import com.selravo.wjz.http.base.BaseResponse;
import com.selravo.wjz.mvp.PresenterController;

/**
 * Fetches the bill guesses of the current sheet for the record screen (GuessBillManager).
 */
public class GuessBillRequest implements TaskEvent {
    private TaskFinish<TaskEvent> finishCallback;

    @Override
    public void setEventFinishCallback(TaskFinish<TaskEvent> finishCallback) {
        this.finishCallback = finishCallback;
    }

    @Override
    public void execute() {
        ApiInterfaceMethods.getGuessBill(PresenterController.getInstance().getSheetId(), new ApiCallback<BaseResponse<GuessBillResponse>>() {
            @Override
            public void finish(BaseResponse<GuessBillResponse> response) {
                // Only a successful response with data replaces the stored guesses; on failure the
                // manager keeps its previous data, and the finish callback below still runs, so
                // whoever waits on this task is still told.
                if (response != null && response.success() && response.getData() != null) {
                    GuessBillManager.getInstance().setData(response.getData());
                }
                if (finishCallback != null) {
                    finishCallback.finish(GuessBillRequest.this);
                }
            }
        }, hashCode());
    }
}
