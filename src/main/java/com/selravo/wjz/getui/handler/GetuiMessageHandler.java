package com.selravo.wjz.getui.handler;

import android.content.Context;

import com.selravo.wjz.api.model.MessageGetui;
import com.selravo.wjz.getui.MainViewRefresher;
import com.selravo.wjz.getui.MessageNotifier;
import com.selravo.wjz.getui.handler.base.GetuiHandler;
import com.selravo.wjz.utils.UserInfoUtil;

/**
 * "bill_sheet_share_append": someone joined a shared sheet through the user's WeChat invite. The
 * main screen reloads its WeChat invites (MainViewRefresher), and the user is notified.
 */
public class GetuiMessageHandler implements GetuiHandler {

    private MessageGetui message;

    @Override
    public void handleMessageAnyState(Context context, MessageGetui message) {
        if (!String.valueOf(UserInfoUtil.getInstance().getUid()).equals(message.getTo())) {
            return;
        }
        this.message = message;
        new MainViewRefresher.GetuiEvent.GetuiEventBuilder()
                .setEventId(MainViewRefresher.eventType).build().post();
    }

    @Override
    public void notifyMessage(Context context, String messageId, String taskId, int appState, boolean force) {
        if (message != null && (force || appState == 2)) {
            new MessageNotifier(context).showNotification(messageId, taskId, message);
        }
    }
}
