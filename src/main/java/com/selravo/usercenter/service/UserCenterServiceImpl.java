/*
 * Implements the cross-module user-center service. Most notifications become a CodedEvent posted
 * on the default EventBus, so subscribers in this module react without holding a reference to the
 * caller. Bubble additions and removals go to the BubbleTipManager singleton, read-state checks go
 * to BubbleStorage, and getUserCenterFragment builds a new fragment on each call.
 */
package com.selravo.usercenter.service;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.selravo.usercenter.bubble.BubbleStorage;
import com.selravo.usercenter.bubble.BubbleTipManager;
import com.selravo.usercenter.constants.Keys;
import com.selravo.usercenter.data.eventbus.Bubble;
import com.selravo.usercenter.ui.fragment.UserCenterFragment;
import com.selravo.wjz.componentservice.usercenter.UserCenterReverseService;
import com.lanrovan.wjz.common.logger.LoggerManager;
import com.lanrovan.wjz.event.event.CodedEvent;

import org.greenrobot.eventbus.EventBus;

public class UserCenterServiceImpl implements UserCenterReverseService {

    private static final String LOG_TAG = "a";

    @Override
    public void notifyNoticePointVisible(long messageNotice, boolean visible) {
        // Wraps the notice id and the visibility flag in a Bubble, so a single event code carries
        // both values.
        EventBus.getDefault().post(new CodedEvent(Keys.NOTICE_POINT_VISIBLE, new Bubble(messageNotice, visible)));
    }

    @Override
    public boolean bubbleReaded(Context context, String bubbleName) {
        return BubbleStorage.isBubbleFlagSet(context, bubbleName);
    }

    @Override
    public void addBubble(String pageName, String bubbleName) {
        // buildBubbleKey combines the page and bubble name into one key. removeBubble builds its
        // key the same way, so it must be given the same pair to find the entry.
        BubbleTipManager.getInstance().addBubble(BubbleTipManager.getInstance().buildBubbleKey(pageName, bubbleName));
    }

    @Override
    public void removeBubble(String pageName, String bubbleName) {
        BubbleTipManager.getInstance().removeBubble(BubbleTipManager.getInstance().buildBubbleKey(pageName, bubbleName));
    }

    @Override
    public void clearBubble() {
        BubbleTipManager.getInstance().clear();
    }

    @Override
    public void notifyUserInfoChanged() {
        // This event and the ones below carry only a code and no payload, so subscribers tell them
        // apart by the Keys constant alone.
        EventBus.getDefault().post(new CodedEvent(Keys.USER_INFO_CHANGED));
    }

    @Override
    public void requestViewData() {
        EventBus.getDefault().post(new CodedEvent(Keys.REQUEST_VIEW_DATA));
    }

    @Override
    public void startSheetCashStatis() {
        EventBus.getDefault().post(new CodedEvent(Keys.START_SHEET_CASH_STATIS));
    }

    @Override
    public void refreshWhenDepositChanged() {
        EventBus.getDefault().post(new CodedEvent(Keys.DEPOSIT_CHANGED));
    }

    @Override
    public Fragment getUserCenterFragment() {
        return UserCenterFragment.newInstance();
    }

    @Override
    public void onSheetChange(int index) {
        // The log message records in Chinese that the user center received a sheet-switch notice.
        LoggerManager.withTag(LOG_TAG).i("用户中心接收到账本切换通知");
        EventBus.getDefault().post(new CodedEvent(Keys.SHEET_CHANGED));
    }
}
