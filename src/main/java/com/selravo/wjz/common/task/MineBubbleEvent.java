/*
 * Fetches the "mine" page data for the current sheet and syncs bubble markers with it. It walks
 * the system items, nested vertical ad lists, horizontal ads and the financial info. For each one,
 * updateBubble adds or removes a bubble in the UserCenterReverseService found through the Router.
 * The finish callback runs after the response is handled, whether or not it carried usable data.
 */
package com.selravo.wjz.common.task;

import android.text.TextUtils;

import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.componentservice.usercenter.UserCenterReverseService;
import com.selravo.wjz.custom_interface.TaskEvent;
import com.selravo.wjz.custom_interface.TaskFinish;
import com.selravo.wjz.home.util.OperationCardBase;
import com.selravo.wjz.http.base.BaseResponse;
import com.selravo.usercenter.data.entity.MineFinancialAdditionalInfoEntity;
import com.selravo.usercenter.data.entity.MineHorizontalAdsListItemEntity;
import com.selravo.usercenter.data.entity.MineSystemListItemEntity;
import com.selravo.usercenter.data.entity.MineVerticalAdsListItemEntity;
import com.selravo.wjz.module_component.data.usercenter.NewMineResponse;
import com.selravo.wjz.mvp.PresenterController;
import com.luojilab.component.componentlib.router.Router;

import java.util.List;

public class MineBubbleEvent implements TaskEvent{

    private TaskFinish<TaskEvent> finishCallback;

    @Override
    public void execute() {
        // The current sheet id from PresenterController picks which data comes back, and this
        // task's hashCode is passed along with the request.
        ApiInterfaceMethods.getNewMineInfo(PresenterController.getInstance().getSheetId(), new ApiCallback() {
            @Override
            public void finish(Object obj) {
                handleResponse((BaseResponse<NewMineResponse>) obj);
            }


            public void handleResponse(final BaseResponse<NewMineResponse> response) {
                // Bubbles change only when the code is "0" and data is present. Any other response
                // skips straight to the finish callback.
                if(response != null && response.getCode().equals("0") && response.getData() != null){
                    if(response.getData().getMineSystemItemList() != null && !response.getData().getMineSystemItemList().isEmpty()){
                        for(MineSystemListItemEntity entity : response.getData().getMineSystemItemList()){
                            if(entity == null) continue;
                            updateBubble(entity != null, entity.getBubbleStatus(), entity.getClientName(), entity.getBubblePicUrl());
                        }
                    }
                    if(response.getData().getMineVerticalAdsLists() != null && !response.getData().getMineVerticalAdsLists().isEmpty()){
                        // Vertical ads arrive as a list of lists. Null or empty inner lists and
                        // null entries are skipped.
                        for(List<MineVerticalAdsListItemEntity> list : response.getData().getMineVerticalAdsLists()){
                            if(list != null && !list.isEmpty()){
                                for(MineVerticalAdsListItemEntity entity : list){
                                    if(entity == null) continue;
                                    updateBubble(entity != null, entity.getBubbleStatus(), entity.getClientName(), entity.getBubblePicUrl());
                                }
                            }
                        }
                    }
                    if(response.getData().getMineHorizontalAdsList() != null && !response.getData().getMineHorizontalAdsList().isEmpty()){
                        for(MineHorizontalAdsListItemEntity entity : response.getData().getMineHorizontalAdsList()){
                            if(entity == null) continue;
                            // Horizontal ads use their text, not a client name, as the first part
                            // of the bubble key.
                            updateBubble(entity != null, entity.getBubbleStatus(), entity.getText(), entity.getBubblePicUrl());
                        }
                    }
                    if(response.getData().getMineFinancialAdditionalInfo() != null){
                        MineFinancialAdditionalInfoEntity entity = response.getData().getMineFinancialAdditionalInfo();
                        // The financial entry uses an empty name, so its read key becomes "-"
                        // followed by the URL key.
                        updateBubble(entity != null, entity.getBubbleStatus(), "", entity.getBubblePicUrl());
                    }
                }

                // The callback is reached on every path, including a null or failed response.
                if(MineBubbleEvent.this.finishCallback != null){
                    MineBubbleEvent.this.finishCallback.finish(MineBubbleEvent.this);
                }
            }
        }, this.hashCode());
    }

    @Override
    public void setEventFinishCallback(TaskFinish<TaskEvent> finishCallback) {
        this.finishCallback = finishCallback;
    }

    private void updateBubble(boolean isOpen, int bubbleStatus, String clientName, String imageUrl){
        if(getBubbleService() == null){
            return;
        }

        // The read state is checked under clientName + "-" + the key derived from the image URL.
        // Add and remove use the name and URL key as separate arguments.
        boolean isRead = getBubbleService().bubbleReaded(MyApplication.getInstance().getAppContext(), clientName + "-" + OperationCardBase.urlToKey(imageUrl));

        // A bubble is added only when all four conditions hold. For example, status 1, unread,
        // with a URL gives add; status 0, already read, or an empty URL gives remove. This way
        // turned-off or already-seen bubbles are cleared.
        if(isOpen && bubbleStatus == 1 && !isRead && !TextUtils.isEmpty(imageUrl)){
            getBubbleService().addBubble(clientName, OperationCardBase.urlToKey(imageUrl));
        } else {
            getBubbleService().removeBubble(clientName, OperationCardBase.urlToKey(imageUrl));
        }

    }

    /**
     * The service is looked up by its simple class name. When it is not registered this returns
     * null, and updateBubble then does nothing.
     */
    private UserCenterReverseService getBubbleService(){
        if(Router.getInstance().getService(UserCenterReverseService.class.getSimpleName()) != null){
            return (UserCenterReverseService)Router.getInstance().getService(UserCenterReverseService.class.getSimpleName());
        }
        return null;
    }
}
