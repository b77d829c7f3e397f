/*
 * Handles calls from other modules into the user center. Most methods post a CodedEvent carrying a
 * Cons code on the default EventBus for subscribers to handle, while the bubble methods act
 * directly on the shared BubbleHelper. addBubble and removeBubble build keys with
 * BubbleHelper.buildKey and pass the feature as given. They therefore reach the same entries as
 * BubbleHelper.updateBubble only when that method's formatted feature equals the raw feature
 * passed here.
 */
package com.selravo.usercenter.service;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.selravo.usercenter.cons.Cons;
import com.selravo.usercenter.data.eventbus.Bubble;
import com.selravo.usercenter.helper.BubbleHelper;
import com.selravo.usercenter.helper.SPEventHelper;
import com.selravo.usercenter.ui.fragment.UserCenterFragment;
import com.selravo.wjz.componentservice.usercenter.UserCenterReverseService;
import com.lanrovan.wjz.common.logger.LogUtil;
import com.lanrovan.wjz.event.event.CodedEvent;

import org.greenrobot.eventbus.EventBus;

public class UserCenterReverseServiceImpl implements UserCenterReverseService {
    private static final String TAG = UserCenterReverseServiceImpl.class.getSimpleName();

    @Override
    public void notifyNoticePointVisible(long count, boolean isShow) {
        // The count and the flag travel together in one Bubble payload under Cons.BUBBLE_EVENT.
        EventBus.getDefault().post(new CodedEvent(Cons.BUBBLE_EVENT, new Bubble(count, isShow)));
    }

    /**
     * 判断气泡是否被阅读过, true: 已经阅读了, false: 未阅读
     *
     * @param feature 气泡唯一标识
     */
    @Override
    public boolean bubbleReaded(Context context, String feature) {

        // The feature is used as the lookup key unchanged, with no type prefix from buildKey, so
        // this only finds flags stored under exactly that string.
        return SPEventHelper.isReaded(context, feature);
    }

    /**
     * 添加当前气泡
     * 调用说明: 在打开功能开关时,注册气泡
     * feature 是功能的唯一标识
     *
     * @param type    模块类型
     * @param feature 气泡唯一标识
     */
    @Override
    public void addBubble(String type, String feature) {
        // Each call goes through BubbleHelper, which also logs the new count and pushes it to the
        // user-center service.
        BubbleHelper.getInstance().addBubble(BubbleHelper.getInstance().buildKey(type, feature));
    }

    /**
     * 移除当前气泡
     * 调用说明:1. 业务中,当状态被接收到,移除气泡
     * 2. 参见 addBubble方法,在要关闭功能开关时,移除气泡
     *
     * @param type    模块类型
     * @param feature 气泡唯一标识
     */
    @Override
    public void removeBubble(String type, String feature) {
        BubbleHelper.getInstance().removeBubble(BubbleHelper.getInstance().buildKey(type, feature));
    }

    /**
     * 需要重置气泡时,一键清理
     */
    @Override
    public void clearBubble() {
        // This empties the whole bubble set, and BubbleHelper then reports a count of zero.
        BubbleHelper.getInstance().clear();
    }

    @Override
    public void notifyUserInfoChanged() {
        EventBus.getDefault().post(new CodedEvent(Cons.USER_INFO_CHANGED));
    }

    /**
     * 请求数据
     */
    @Override
    public void requestViewData() {
        EventBus.getDefault().post(new CodedEvent(Cons.REQUEST_VIEW_DATA));
    }

    @Override
    public void startSheetCashStatis() {
        EventBus.getDefault().post(new CodedEvent(Cons.START_SHEET_CASH_STATIS));
    }

    /**
     * 存款变化后通知用户中心刷新
     */
    @Override
    public void refreshWhenDepositChanged() {
        EventBus.getDefault().post(new CodedEvent(Cons.DEPOSIT_CHANGED));
    }

    @Override
    public Fragment getUserCenterFragment() {
        return UserCenterFragment.newInstance();
    }

    @Override
    public void onSheetChange(int sheetId) {
        LogUtil.withTag(TAG).i("\u7528\u6237\u4e2d\u5fc3\u63a5\u6536\u5230\u8d26\u672c\u5207\u6362\u901a\u77e5");
        EventBus.getDefault().post(new CodedEvent(Cons.SHEET_CHANGED));
    }
}
