/*
 * Stores budget advice received from the server, skipping any that BudgetAdviceService reports as
 * already read. It then posts a refresh event whose code, 316 or 326, depends on
 * AppUtil.isSupportedTemplate.
 */
package com.selravo.wjz.common.task;

import com.selravo.wjz.custom_interface.TaskEvent;
import com.selravo.wjz.custom_interface.TaskFinish;
import com.selravo.wjz.db.service.BudgetAdviceService;
import com.selravo.wjz.greendao.BudgetAdviceDb;
import com.selravo.wjz.model.api.response.RespBudgetAdviceList;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BudgetAdviceSaveTask implements TaskEvent {

    private List<RespBudgetAdviceList.RespBudgetAdvice> advices;
    private TaskFinish<TaskEvent> finishCallback;

    public BudgetAdviceSaveTask(List<RespBudgetAdviceList.RespBudgetAdvice> advices) {
        this.advices = advices;
    }

    @Override
    public void execute() {
        // A null or empty list skips both the insert and the event, but the finish callback still
        // runs.
        if (advices != null && advices.size() > 0) {
            List<BudgetAdviceDb> list = new ArrayList<>();
            for (RespBudgetAdviceList.RespBudgetAdvice advice : advices) {
                BudgetAdviceDb db = advice.assignment(advice);
                boolean read = BudgetAdviceService.getInstance().isRead(db);
                // When every advice is already read, insertAll receives an empty list and the
                // event is still posted.
                if (!read) {
                    list.add(db);
                }
            }
            BudgetAdviceService.getInstance().insertAll(list);
            EventBus.getDefault().post(new EventPayload(AppUtil.isSupportedTemplate() ? 316 : 326));
        }
        if (finishCallback != null) {
            finishCallback.finish(this);
        }
    }

    @Override
    public void setEventFinishCallback(TaskFinish<TaskEvent> finishCallback) {
        this.finishCallback = finishCallback;
    }
}
