/*
 * Receives callbacks from the push SDK's intent service and turns pass-through payload messages
 * into app actions. Most callbacks only log. onReceiveMessageData parses the payload JSON into a
 * MessageGetui, dispatches it by its model field according to the app state, and then records a
 * receive event to two analytics sinks. Dispatch posts EventBus payloads, writes preferences,
 * deletes a cached file or delegates to GetuiMessageHandler, and may show a MessageNotifier chosen
 * by createNotifier. The parsed message is kept in the static lastMessage, which createNotifier
 * reads, so parsing must come before notifier selection.
 */
package com.selravo.wjz.getui;

import android.content.Context;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.selravo.wjz.common.LiveLog;
import com.selravo.wjz.getui.entity.GetuiUserLike;
import com.selravo.wjz.api.model.MessageGetui;
import com.selravo.wjz.getui.handler.GetuiMessageHandler;
import com.selravo.wjz.getui.handler.base.GetuiHandler;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.logic.PromptPointUtil;
import com.selravo.wjz.model.api.UserBill;
import com.selravo.wjz.api.model.RespBillAdd;
import com.selravo.wjz.model.view.CirclePointModel;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.FileUtils;
import com.selravo.wjz.utils.PreferenceHelper;
import com.selravo.wjz.utils.StoragePaths;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.UserInfoUtil;
import com.lanrovan.wjz.common.analytics.EventLogger;
import com.lanrovan.wjz.c.prefs.SharedPrefsHelper;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class GetuiIntentService extends GTIntentService {

    /**
     * Used by the SDK callback logs. handleTransmitMessage writes the same text as a literal.
     */
    private final String tag = "GetuiIntentService";

    /**
     * Most recently parsed message, shared statically. It is replaced before the empty-content
     * check, so messages dropped later still overwrite it, and createNotifier reads it rather than
     * the clone.
     */
    public static MessageGetui lastMessage;


    public GetuiIntentService() {

    }

    @Override
    public void onReceiveCommandResult(Context context,
                                       GTCmdMessage gtCmdMessage) {
        LiveLog.logWithTag(tag, "onReceiveCommandResult ->  clientid = ");
    }

    @Override
    public void onNotificationMessageArrived(Context context,
                                             GTNotificationMessage gtNotificationMessage) {
        LiveLog.logWithTag(tag, "onNotificationMessageArrived ->  gtNotificationMessage = " + (gtNotificationMessage == null ? "is null":gtNotificationMessage.getContent()));
    }

    @Override
    public void onNotificationMessageClicked(Context context,
                                             GTNotificationMessage gtNotificationMessage) {
        LiveLog.logWithTag(tag, "onNotificationMessageArrived ->  gtNotificationMessage = " + ( gtNotificationMessage == null ? "is null":gtNotificationMessage.getContent()));
    }

    @Override
    public void onReceiveClientId(Context context, String s) {
        LiveLog.logWithTag(tag, "onReceiveClientId ->  clientid = " + s);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        // The payload is handled first, and its exceptions are caught inside, so the analytics
        // below still run.
        handleTransmitMessage(context, gtTransmitMessage);
        //接受到AppPush的统计
        LiveLog.logWithTag(tag, "onReceiveMessageData ->  clientid = ");
        // Both analytics calls carry the task id and a push flag of 1. SkyLineManager also
        // receives the current user id.
        HashMap<String, String> param = new HashMap<>();
        param.put("task_id", gtTransmitMessage.getTaskId());
        param.put("gt_push", "1");

        EventLogger.logEvent("AppPush_Receive", param);

        SkyLineManager.create(false)
                .put("wjz_uid", Long.valueOf(UserInfoUtil.getInstance().getUid()))
                .put("wjz_apppush_id", (Object) gtTransmitMessage.getTaskId())
                .put("wjz_gt_push", Integer.valueOf(1))
                .sendEvent("wjz_apppush_receive");
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
        LiveLog.logWithTag(tag, "onReceiveOnlineState ->  clientid = " + b);
    }


    private void handleTransmitMessage(Context context, GTTransmitMessage gtTransmitMessage) {
        byte[] payload = gtTransmitMessage.getPayload();
        String taskId = gtTransmitMessage.getTaskId();
        String messageId = gtTransmitMessage.getMessageId();

        // A message without a payload is ignored entirely, with no analytics skipped since those
        // run in the caller.
        if (payload == null) {
            return;
        }

        // Bytes are decoded with the platform default charset.
        String data = new String(payload);
        LiveLog.logWithTag("GetuiIntentService", "receiver payload : " + data);

        try {
            lastMessage = new Gson().fromJson(data, MessageGetui.class);
            // The switch and notifier use this clone, while the text case and createNotifier read
            // lastMessage.
            MessageGetui mMessageGetui = lastMessage.clone();

            String json = mMessageGetui.getContent();

            LiveLog.logWithTag("GetuiIntentService", "json " + json + " mMessageGetui " + lastMessage.getModel() + " link " + mMessageGetui.getLink());

            // Empty content stops processing before any preference write, event or notification.
            if (StringUtil.isEmpty(json)) {
                return;
            }

            int appState = AppUtil.getAppState(context);
            MessageNotifier notifier = null;

            // Outside app state 1, share-related models store the whole raw JSON and user_like_app
            // stores only its content. In state 1 they are dispatched directly below instead.
            if (appState != 1 && mMessageGetui.getModel() != null)
            {
                if (mMessageGetui.getModel().equals("bill_sheet_share_invite") ||
                        mMessageGetui.getModel().equals("bill_sheet_share_join") ||
                        mMessageGetui.getModel().equals("bill_sheet_share_exit") ||
                        mMessageGetui.getModel().equals("bill_sheet_share_kickout")) {
                    new PreferenceHelper(context).putValue("family_push_data", data);
                } else if ("user_like_app".equals(mMessageGetui.getModel())){
                    new PreferenceHelper(context).putValue("push_user_like_data", mMessageGetui.getContent());
                }
            }

            // In app state 3 no event is posted, and only a notification may be shown.
            if (appState == 3) {
                notifier = createNotifier(context);
            } else {
                // A null model throws here and ends in the catch block, so nothing is posted or
                // shown. Recipient checks compare the current uid as a string with the to field. A
                // mismatch returns early, which also skips the state 2 notifier.
                switch (mMessageGetui.getModel()) {
                    case "text":
                        if (!String.valueOf(UserInfoUtil.getInstance().getUid()).equals(lastMessage.getTo())) {
                            return;
                        }
                        EventBus.getDefault().post(new EventPayload(40, mMessageGetui));
                        break;
                    case "user_like_app":
                        // Only in state 1 is the content parsed as GetuiUserLike and posted. Other
                        // states only have the preference written above.
                        if (appState == 1) {
                            GetuiUserLike getuiUserLike = new Gson().fromJson(mMessageGetui.getContent(), GetuiUserLike.class);
                            EventBus.getDefault().post(new EventPayload(113, getuiUserLike));
                        }
                        break;
                    case "bill_delete": {
                        if (!String.valueOf(UserInfoUtil.getInstance().getUid()).equals(mMessageGetui.getTo())) {
                            return;
                        }

                        // The content is parsed as a UserBill, and a null result ends processing.
                        UserBill userBill = new Gson().fromJson(json, UserBill.class);
                        if (userBill == null) {
                            return;
                        }

                        EventBus.getDefault().post(new EventPayload(18, userBill));
                        // 删除缓存文件
                        String recordingPath = StoragePaths.getInstance().buildFilePath(userBill.getSound());
                        FileUtils.getInstance().deleteFile(recordingPath);
                        break;
                    }
                    case "active":
                        EventBus.getDefault().post(new EventPayload(42, mMessageGetui));
                        break;
                    case "bill_add": {
                        if (!String.valueOf(UserInfoUtil.getInstance().getUid()).equals(mMessageGetui.getTo())) {
                            return;
                        }

                        UserBill userBill = new Gson().fromJson(json, UserBill.class);
                        if (userBill == null) {
                            return;
                        }

                        // Wrapping in RespBillAdd gives add and update the same payload type. They
                        // differ only by event code, 4 versus 6.
                        RespBillAdd respBillAdd = new RespBillAdd();
                        respBillAdd.setData(userBill);
                        EventBus.getDefault().post(new EventPayload(4, respBillAdd));
                        break;
                    }
                    case "bill_update": {
                        if (!String.valueOf(UserInfoUtil.getInstance().getUid()).equals(mMessageGetui.getTo())) {
                            return;
                        }

                        UserBill userBill = new Gson().fromJson(json, UserBill.class);
                        if (userBill == null) {
                            return;
                        }

                        RespBillAdd respBillAdd = new RespBillAdd();
                        respBillAdd.setData(userBill);
                        EventBus.getDefault().post(new EventPayload(6, respBillAdd));
                        break;
                    }
                    case "credit_card":
                    case "nav_url":
                        // In state 1 these two models are the only ones that set the notifier.
                        if (appState == 1) {
                            notifier = createNotifier(context);
                        }
                        break;
                    case "wish_list_remind":
                        // The shopping-list flag is written false in preferences before
                        // subscribers get event 320.
                        SharedPrefsHelper.getInstance(this, "shoplist_filename").put("shoplist_redhot", Boolean.valueOf(false));
                        EventBus.getDefault().post(new EventPayload(320, Boolean.valueOf(true)));
                        break;
                    case "user_feedback_reply":
                        LiveLog.logWithTag("GetuiIntentService", "EB_SHOW_CIRCLE_POINT收到反馈回复");
                        // Sets prompt point 2 through PromptPointUtil and posts a matching
                        // CirclePointModel under event 59.
                        PromptPointUtil.setPoint(2L);
                        EventBus.getDefault().post(new EventPayload(59, new CirclePointModel(2L, true)));
                        break;
                    case "bill_sheet_share_append": {
                        // GetuiMessageHandler receives the app state and calls its own
                        // notifyMessage. createNotifier returns null for this model, so state 2
                        // adds no second notifier.
                        GetuiHandler handler = new GetuiMessageHandler();
                        handler.handleMessageAnyState(context, mMessageGetui);
                        handler.notifyMessage(context, messageId, taskId, appState, false);
                        break;
                    }
                    case "bill_sheet_share_invite":
                    case "bill_sheet_share_join":
                    case "bill_sheet_share_exit":
                    case "bill_sheet_share_kickout": {
                        // Share events are posted right away only in state 1. In the other states
                        // the raw JSON was stored above.
                        if (appState == 1) {
                            handleShareEvent(mMessageGetui);
                        }
                        break;
                    }
                    default:
                        break;
                }

                // State 2 asks createNotifier about every message that reached this point.
                if (appState == 2) {
                    notifier = createNotifier(context);
                }
            }

            if (notifier != null) {
                notifier.showNotification(messageId, taskId, mMessageGetui);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when sender equals recipient. The first group of models requires the recipient
     * to be the current user and otherwise falls through to the group that always notifies. For
     * example, model text with to "123" and uid 123 passes, since String.valueOf(123) is "123".
     * wish_list_remind notifies only when logged in, and any other model gets null.
     */
    private MessageNotifier createNotifier(Context context) {
        if (lastMessage.getFrom().equals(lastMessage.getTo())) {
            return null;
        }
        switch (lastMessage.getModel()) {
            case "bill_sheet_share_invite":
            case "bill_sheet_share_join":
            case "bill_sheet_share_exit":
            case "bill_sheet_share_kickout":
            case "text": //消息
            case "user_wake":  //唤醒用户活动
            case "alert_day"://账户提醒
                if (!String.valueOf(UserInfoUtil.getInstance().getUid()).equals(lastMessage.getTo())) {
                    return null;
                }
            // Reached directly, or by falling through after a passed recipient check.
            case "bill_month_report":
            case "bill_year_report":
            case "active":
            case "user_feedback_reply": //用户反馈回复提醒
            case "credit_card":  //信用卡
            case "nav_url": //web链接
                return new MessageNotifier(context);
            case "wish_list_remind":
                if (UserInfoUtil.getInstance().ifLogin()) {
                    return new MessageNotifier(context);
                }
                return null;
            default:
                return null;
        }
    }

    /**
     * Posts nothing unless the recipient is the current user. It then maps invite to 14, join to
     * 15, exit to 13 and kickout to 401, and posts nothing for any other model.
     */
    public static void handleShareEvent(MessageGetui mMessageGetui) {
        if (!String.valueOf(UserInfoUtil.getInstance().getUid()).equals(mMessageGetui.getTo())) {
            return;
        }
        switch (mMessageGetui.getModel()) {
            case "bill_sheet_share_invite":
                LiveLog.logWithTag("evenlog", "联手记邀请");
                EventBus.getDefault().post(new EventPayload(14, mMessageGetui));
                break;
            case "bill_sheet_share_join":
                EventBus.getDefault().post(new EventPayload(15, mMessageGetui));
                break;
            case "bill_sheet_share_exit":
                EventBus.getDefault().post(new EventPayload(13, mMessageGetui));
                break;
            case "bill_sheet_share_kickout":
                EventBus.getDefault().post(new EventPayload(401, mMessageGetui));
                break;

        }

    }

    /**
     * No action is taken when the SDK reports its service process id.
     */
    @Override
    public void onReceiveServicePid(Context context, int i) {

    }

}
