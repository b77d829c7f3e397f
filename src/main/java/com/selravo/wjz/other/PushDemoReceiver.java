/*
 * Handles broadcasts from the push SDK. For a payload action, it acknowledges the message and
 * parses the JSON payload into a MessageGetui. It then shows a notification, posts EventBus
 * events, or does both, depending on the network type and the message model. The parsed message is
 * kept in the static field message, which createNotifier reads, so it must be assigned before
 * createNotifier is called. When getNetworkType returns 3, only a notification is considered. For
 * any other value, events are posted, and a notification is added only when the value is 2. The
 * client-id action is read and otherwise ignored.
 */
package com.selravo.wjz.other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.selravo.wjz.api.model.MessageGetui;
import com.selravo.wjz.api.model.RespBillAdd;
import com.selravo.wjz.api.model.UserBill;
import com.selravo.wjz.common.AppLogger;
import com.selravo.wjz.notification.Notifier;
import com.selravo.wjz.utils.NetworkUtils2;
import com.lanrovan.wjz.tool.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 接收个推SDK广播的透传消息
 */
public class PushDemoReceiver extends BroadcastReceiver {

    private final String tag = PushDemoReceiver.class.getSimpleName();
    /**
     * Static, and replaced by each parsed payload; createNotifier reads it instead of taking a
     * parameter.
     */
    public static MessageGetui message;

    public PushDemoReceiver() {
    }

    /**
     * Returns null for a message whose sender equals its recipient, and for any model outside the
     * eight listed. This means models such as bill_add or bill_share_invite never produce a
     * notification. Otherwise it returns a new Notifier.
     */
    private Notifier createNotifier(Context context) {
        Notifier notifier = null;
        if (message.getFrom().equals(message.getTo())) {
            return null;
        }
        switch (message.getModel()) {
            case "user_wake":
            case "bill_share_delete":
            case "bill_share_confirm":
            case "text":
            case "bill_month_report":
            case "bill_year_report":
            case "active":
            case "alert_day":
                notifier = new Notifier(context);
                break;
        }
        return notifier;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without extras is ignored.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // 获取返回数据

            actionSwitch:
            switch (bundle.getInt("action")) {
                case 10001:
                    // 获取透传（payload）数据
                    byte[] payload = bundle.getByteArray("payload");
                    String taskId = bundle.getString("taskid");
                    String messageId = bundle.getString("messageid");

                    // 第三方回执调用接口
                    boolean result = PushManager.getInstance().sendFeedbackMessage(
                            context, taskId, messageId, 90001);
                    // The acknowledgement is sent before the payload is examined, so a receipt
                    // goes out even when the payload is null. Only whether the call succeeded is
                    // logged.
                    AppLogger.log(tag, "第三方回执接口调用" + (result ? "成功" : "失败"));

                    if (null != payload) {
                        // Decodes the bytes with the platform default charset.
                        String data = new String(payload);
                        AppLogger.log(tag, "receiver payload : " + data);
                        // A parse failure, or a null result used below, ends up in the catch
                        // block, where it is only printed.
                        try {
                            Gson gson = new Gson();
                            message = gson.fromJson(data, MessageGetui.class);
                            String content = message.getContent();

                            AppLogger.log(tag, "content : " + content);

                            // This break belongs to the outer switch, so an empty content ends the
                            // whole action case: no event is posted and no notification is shown.
                            if (StringUtils.isEmpty(content)) {
                                break;
                            }
                            Notifier notifier = null;
                            int netStatus = NetworkUtils2.getNetworkType(context);
                            // Network type 3 skips all event posting and goes straight to the
                            // notification check.
                            if (netStatus == 3) {
                                notifier = createNotifier(context);
                            } else {
                                // Each model maps to one or more event types. The share models
                                // also post type 12; for example, bill_share_confirm posts 14 with
                                // the message and then 12. Models not listed here post nothing.
                                switch (message.getModel()) {
                                    case "bill_share_invite":
                                        EventBus.getDefault().post(
                                                new EventMessage<>(
                                                        12));
                                        break;
                                    case "bill_share_confirm":
                                        EventBus.getDefault().post(
                                                new EventMessage<>(
                                                        14,
                                                        message));
                                        EventBus.getDefault().post(
                                                new EventMessage<>(
                                                        12));
                                        break;
                                    case "bill_share_reject":
                                        EventBus.getDefault().post(
                                                new EventMessage<>(
                                                        12));
                                        break;
                                    case "bill_share_delete":
                                        EventBus.getDefault().post(
                                                new EventMessage<>(
                                                        13,
                                                        message));
                                        EventBus.getDefault().post(
                                                new EventMessage<>(
                                                        12));
                                        break;
                                    case "bill_add":
                                        // Here the content field is itself JSON for a UserBill.
                                        // The bill is wrapped in RespBillAdd and posted as type 4;
                                        // bill_update does the same with type 6, and bill_delete
                                        // posts the bare bill as type 18.
                                        UserBill spBill = new Gson().fromJson(content,
                                                UserBill.class);
                                        if (spBill != null) {
                                            RespBillAdd respBillAdd = new RespBillAdd();
                                            respBillAdd.setData(spBill);
                                            EventBus.getDefault().post(
                                                    new EventMessage<>(
                                                            4,
                                                            respBillAdd));
                                        } else {
                                            // 账单解析失败时不再提醒
                                            break actionSwitch;
                                        }
                                        break;
                                    case "bill_delete":
                                        UserBill deletedBill = new Gson().fromJson(content,
                                                UserBill.class);
                                        if (deletedBill != null) {
                                            EventBus.getDefault().post(
                                                    new EventMessage<>(
                                                            18,
                                                            deletedBill));
                                        } else {
                                            // The labelled break leaves the outer switch, so both
                                            // the event and the network-type-2 notification are
                                            // skipped.
                                            break actionSwitch;
                                        }
                                        break;
                                    case "bill_update":
                                        UserBill updatedBill = new Gson().fromJson(content,
                                                UserBill.class);
                                        if (updatedBill != null) {
                                            RespBillAdd respBillUpdate = new RespBillAdd();
                                            respBillUpdate.setData(updatedBill);
                                            EventBus.getDefault().post(
                                                    new EventMessage<>(
                                                            6,
                                                            respBillUpdate));
                                        } else {
                                            break actionSwitch;
                                        }
                                        break;
                                    case "text":
                                        EventBus.getDefault()
                                                .post(new EventMessage<>(
                                                        40, message));
                                        break;
                                    case "active":
                                        EventBus.getDefault()
                                                .post(new EventMessage<>(
                                                        42, message));
                                        break;
                                }
                                // Only network type 2 also notifies after the events; any other
                                // value leaves notifier null.
                                if (netStatus == 2) {
                                    notifier = createNotifier(context);
                                }
                            }

                            if (notifier != null) {
                                // The same fixed id string is passed for every message.
                                notifier.showMessage("msgId", message);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    break;

                case 10002:
                    // 获取ClientID(CID)
                    bundle.getString("clientid");
                    break;
                default:
                    break;
            }
        }
    }

}
