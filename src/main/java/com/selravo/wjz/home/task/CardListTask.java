/*
 * Requests the card list for one sheet template from the server. When the response code matches,
 * it writes the cards locally for that template and user and posts an invalidation event carrying
 * a CardListReqRecord. Callers start it with execute and learn that it ended through the callback
 * set by setEventFinishCallback.
 */
package com.selravo.wjz.home.task;

import android.text.TextUtils;

import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.custom_interface.TaskEvent;
import com.selravo.wjz.custom_interface.TaskFinish;
import com.selravo.wjz.home.entity.data.CardJsonObj;
import com.selravo.wjz.home.entity.data.ReqGetCardList;
import com.selravo.wjz.home.event.data.CardListReqRecord;
import com.selravo.wjz.home.util.CardInvalidateHelper;
import com.selravo.wjz.home.util.ComponentManager;
import com.selravo.wjz.http.base.BaseResponse;
import com.lanrovan.wjz.common.logger.LoggerManager;

import java.util.List;

/**
 * 异步任务相关
 *
 */
public class CardListTask implements TaskEvent {

    private static final String TAG = "a";


    //进入首页
    public static final int TYPE_ENTER_MAIN_VIEW = 1000;


    public static final int TYPE_SWITCH_TO_BACK = 1001;

    //从后台到前台
    public static final int TYPE_BACK_TO_FRONT = 1002;

    //删除当前账本(随便选取一个账本刷新)
    public static final int TYPE_DELETE_CURRENT_USER_SHEET = 1003;

    //新建账本 切换到新账本
    public static final int TYPE_SWITCH_TO_NEW_USER_SHEET = 1004;

    //首次同步结束,拉取共享账本预算卡片
    public static final int TYPE_FIRST_SYNC_FINISH = 1005;

    //新增共享账本
    public static final int TYPE_ADD_NEW_USER_SHEET = 1006;

    //共享账本当中合并
    public static final int TYPE_MERGE_USER_SHEET = 1007;

    //首次收到推送新增共享账本
    public static final int TYPE_ADD_FAMILY_UNION = 1008;


    /**
     * Identifies the sheet template whose cards are requested; a value of 0 means no request is
     * sent.
     */
    private long sheetTemplateId;
    private long uid;

    private int taskType;



    private TaskFinish<TaskEvent> callback;

    /**
     * taskType is meant to be one of the TYPE_ constants above, and here it is used only in the
     * log line.
     */
    public CardListTask(long currentUserTemplateId,long uid,int taskType){
        this.sheetTemplateId = currentUserTemplateId;
        this.uid = uid;
        this.taskType = taskType;
    }

    @Override
    public void execute() {
        ReqGetCardList req = new ReqGetCardList();
        req.sheetTemplateId = sheetTemplateId;
        LoggerManager.withTag(TAG).i("==> Start to execute card_list_request task with task_type : "+taskType+", "+"sheet_template_id : "+sheetTemplateId+", "+"uid: "+uid);
        // A zero template id stops here after logging, so no request is made and the finish
        // callback is not called.
        if(sheetTemplateId == 0){
            return;
        }
        ApiInterfaceMethods.getCardList(req, new ApiCallback() {
            @Override
            public void finish(Object dataRes) {
                handleResponse((BaseResponse<List<CardJsonObj>>) dataRes);
            }

            private void handleResponse(BaseResponse<List<CardJsonObj>> result) {
                // Only a code equal to "0" writes the cards and posts the event. Any other code
                // skips both steps, but the callback below still runs.
                if(TextUtils.equals(result.getCode(), "0")){
                    List<CardJsonObj> objs = result.getData();

                    ComponentManager.getInstance().getCardParser().writeCardList2Local(sheetTemplateId,uid, objs);

                    CardInvalidateHelper.getInstance().postEvent(3000,new CardListReqRecord(sheetTemplateId, uid));
                }
                if (callback != null) {
                    // Passing this task lets the finish listener tell which task ended.
                    callback.finish(CardListTask.this);
                }
            }

        },hashCode());
    }


    @Override
    public void setEventFinishCallback(TaskFinish<TaskEvent> callback) {
        this.callback = callback;
    }
}
