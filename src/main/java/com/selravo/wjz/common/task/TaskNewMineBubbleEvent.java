/*
 * Fetches the "new mine" page data for the current sheet and syncs bubble badges with it. System
 * items, every inner list of vertical ads, horizontal ads and the financial info entry are each
 * passed through updateBubble. updateBubble adds or removes a bubble through the
 * UserCenterReverseService registered in Router. When a finish callback is set, it is called after
 * handling, whether or not the response succeeded.
 */
package com.selravo.wjz.common.task;

import android.text.TextUtils;

import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.HttpListener;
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

public class TaskNewMineBubbleEvent implements TaskEvent {
    private TaskFinish<TaskEvent> finishCallback;

    @Override
    public void setEventFinishCallback(TaskFinish<TaskEvent> event) {
        finishCallback = event;
    }

    @Override
    public void execute() {
        // Sends the current sheet id, and this task's hashCode as the last argument.
        ApiInterfaceMethods.getNewMineData(PresenterController.getInstance().getSheetId(), new HttpListener() {
            @Override
            public void finish(Object o) {
                handleNewMineResponse((BaseResponse<NewMineResponse>) o);
            }

            // Bubbles are processed only when the code is "0" and data is present. Otherwise only
            // the finish callback runs.
            public void handleNewMineResponse(BaseResponse<NewMineResponse> response){
                if (response != null && response.getCode().equals("0") && response.getData() != null){
                    //业务系统列表更新气泡
                    if (response.getData().getMineSystemItemList() != null && !response.getData().getMineSystemItemList().isEmpty()){
                        for (MineSystemListItemEntity item : response.getData().getMineSystemItemList()){
                            // System items use their client name as the bubble id.
                            updateBubble(item != null,item.getBubbleStatus(),item.getClientName(),item.getBubblePicUrl());
                        }
                    }
                    //纵向广告列表更新气泡
                    if (response.getData().getMineVerticalAdsLists() != null && !response.getData().getMineVerticalAdsLists().isEmpty()){
                        // Vertical ads arrive as a list of lists. Null or empty inner lists are
                        // skipped.
                        for (List<MineVerticalAdsListItemEntity> verticalAdsListItemEntitiesList : response.getData().getMineVerticalAdsLists()){
                            if (verticalAdsListItemEntitiesList != null && !verticalAdsListItemEntitiesList.isEmpty()){
                                for (MineVerticalAdsListItemEntity item : verticalAdsListItemEntitiesList){
                                    updateBubble(item != null,item.getBubbleStatus(),item.getClientName(),item.getBubblePicUrl());
                                }
                            }
                        }
                    }
                    //横向广告列表更新气泡
                    if (response.getData().getMineHorizontalAdsList() != null && !response.getData().getMineHorizontalAdsList().isEmpty()){
                        for (MineHorizontalAdsListItemEntity item : response.getData().getMineHorizontalAdsList()){
                            // Horizontal ads use their text as the bubble id.
                            updateBubble(item != null,item.getBubbleStatus(),item.getText(),item.getBubblePicUrl());
                        }
                    }
                    //理财附加信息气泡
                    if (response.getData().getMineFinancialAdditionalInfo() != null){
                        MineFinancialAdditionalInfoEntity item = response.getData().getMineFinancialAdditionalInfo();
                        // Financial info has no id, so its read-check key becomes "-" followed by
                        // the URL key.
                        updateBubble(item != null,item.getBubbleStatus(),"" ,item.getBubblePicUrl());
                    }
                }

                if (finishCallback != null){
                    finishCallback.finish(TaskNewMineBubbleEvent.this);
                }
            }
        },hashCode());
    }

    /**
     * The read-check key is itemId + "-" + urlToKey(newUrl); for example, id "abc" gives "abc-"
     * plus the URL key. A bubble is added only when it applies, its status is 1, it is unread and
     * the URL is non-empty. Otherwise it is removed under the same id and key. Nothing happens if
     * no service is registered.
     */
    private void updateBubble(boolean isApply, int bubbleStatus, String itemId, String newUrl){
        if (getReverseService() != null){
            boolean alreadyRead = getReverseService().bubbleReaded(MyApplication.getInstance().getAppContext(),itemId+"-"+ OperationCardBase.urlToKey(newUrl));
            //气泡开启、未读且有图片地址时显示气泡，否则移除
            if (isApply && bubbleStatus == 1 && !alreadyRead && !TextUtils.isEmpty(newUrl)){
                getReverseService().addBubble(itemId,OperationCardBase.urlToKey(newUrl));
            }else {
                getReverseService().removeBubble(itemId,OperationCardBase.urlToKey(newUrl));
            }
        }
    }

    private UserCenterReverseService getReverseService(){
        // Looks the service up in Router by the interface's simple class name, and returns null
        // when it is not registered.
        return Router.getInstance().getService(UserCenterReverseService.class.getSimpleName()) != null ? (UserCenterReverseService)Router.getInstance().getService(UserCenterReverseService.class.getSimpleName()) : null;
    }
}
