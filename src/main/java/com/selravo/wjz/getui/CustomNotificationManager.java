/*
 * Turns an incoming push message into a system notification. showNotification first gets display
 * text from buildMessage, which either uses the message content or parses it as JSON, depending on
 * the model. It stores the raw content in noticeContent and then calls buildNotification, which
 * picks a click intent from the app state reported by AppUtil and from the model. Below Lollipop,
 * each click goes to a broadcast receiver; from Lollipop on, it goes to an activity or a view URI.
 * The whole path depends on that noticeContent field, so one instance should handle only one
 * message at a time.
 */
package com.selravo.wjz.getui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.CommonActivity;
import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.activity.launch.SplashActivity;
import com.selravo.wjz.broadcast_receiver.Notice;
import com.selravo.wjz.broadcast_receiver.NotificationClickBroadcastReceiver;
import com.selravo.wjz.common.Log;
import com.selravo.wjz.api.model.MessageGetui;
import com.selravo.wjz.getui.entity.SheetShare;
import com.selravo.wjz.api.model.GfNoticeClass;
import com.selravo.wjz.model.api.response.RespTBase;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.UserInfoUtil;
import com.selravo.wjz.utils.WjzUtil;

import java.lang.reflect.Type;

/**
 * CustomNotify 定制通知类
 */
public class CustomNotificationManager {
    private final String tag = "CustomNotificationManager";
    private Context context;
    // Raw content of the message being shown, read by buildNotification for active notices.
    private String noticeContent;

    public CustomNotificationManager(Context context) {
        this.context = context;
    }

    /**
     * show custom notification
     */
    public void showNotification(String msgId, String taskId, MessageGetui message) {
        // sendtime is used twice: formatted as the logged time and cast to int as the notification
        // id.
        long sendtime = message.getSendtime();
        //发送时间
        String alarmTime = DateHelper.formatTime(sendtime, "yyyy-MM-dd HH:mm:ss");
        //content
        String content = buildMessage(message);
        // Models that buildMessage does not handle, and share messages whose JSON gives no data,
        // come back null, so nothing is posted for them.
        if (StringUtil.isEmpty(content)) {
            return;
        }

        //link
        String model = message.getModel();
        String link = message.getLink();
        Log.d(tag, "顶栏通知：" + "msgId = " + msgId + "; taskId:" + taskId + "; content = " + content
                + "; time = " + alarmTime + "; link = " + link);

        NotificationManager mNM = (NotificationManager) context
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);

        // This must be set before buildNotification, because its active branch parses
        // noticeContent rather than the display text it receives.
        noticeContent = message.getContent();
        Notification notification = buildNotification(context, alarmTime,
                context.getString(R.string.app_name),
                content,
                link,
                model,
                taskId);
        // buildNotification returns null when no click intent fits the app state and model, and
        // then no notification is shown.
        if (notification != null) {
            notification.defaults |= Notification.DEFAULT_LIGHTS;
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            notification.defaults |= Notification.DEFAULT_SOUND;
            notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
            // The int cast keeps the low 32 bits, so a sendtime of 1700000000000 gives the id
            // -807049216. Two messages with the same sendtime share an id, and the later one
            // replaces the earlier one.
            mNM.notify((int) sendtime, notification);
        }
    }

    /**
     * Parses a wrapped share payload. The anonymous TypeToken subclass keeps the generic type, so
     * the data field comes back as SheetShare and not as a plain map.
     */
    private RespTBase<SheetShare> parseSheetShare(String content) {
        Type type = new TypeToken<RespTBase<SheetShare>>() {
        }.getType();
        Gson mGson = new Gson();
        return mGson.fromJson(content, type);
    }

    //创建消息体
    private String buildMessage(MessageGetui message) {
        String result = null;
        switch (message.getModel()) {
            case "text":
            case "user_wake":
            case "bill_month_report":
            case "bill_year_report":
            case "alert_day":
            case "user_feedback_reply":
            case "credit_card":
            case "nav_url":
                result = message.getContent();
                break;
            // For active messages the content is a JSON notice, and only its title is shown here.
            // The same JSON is parsed again from noticeContent when the click intent is built.
            case "active":
                String content = message.getContent();
                Gson gson = new Gson();
                GfNoticeClass mNoticeClass = gson.fromJson(content, GfNoticeClass.class);
                result = mNoticeClass.getTitle();
                break;
            // The five share cases all work the same way: parse the payload, then format a string
            // only when both the wrapper and its data are present. Otherwise result stays null.
            case "bill_sheet_share_invite"://账本共享邀请
                RespTBase<SheetShare> t1 = parseSheetShare(message.getContent());
                if (t1 != null && t1.getData() != null) {
                    result = String.format(context.getString(R.string.invite_you_to_unite_record),
                            t1.getData().getUser_name(), t1.getData().getUser_sheet_name());
                }
                break;
            case "bill_sheet_share_append"://邀请账本已添加成员
                RespTBase<SheetShare> t2 = parseSheetShare(message.getContent());
                if (t2 != null && t2.getData() != null) {
                    result = String.format(context.getString(R.string.invite_wechat_message), t2.getData().getUser_name());
                }
                break;
            case "bill_sheet_share_join"://加入账本通知
                RespTBase<SheetShare> joinShare = parseSheetShare(message.getContent());
                if (joinShare != null && joinShare.getData() != null) {
                    result = String.format(context.getString(R.string.sure_join_unite), joinShare.getData().getUser_name(),
                            joinShare.getData().getUser_sheet_name());
                }
                break;
            case "bill_sheet_share_exit"://退出账本成功通知
                RespTBase<SheetShare> unbindShare = parseSheetShare(message.getContent());
                if (unbindShare != null && unbindShare.getData() != null) {
                    result = String.format(context.getString(R.string.format_unite_unbind), unbindShare.getData().getUser_name(),
                            unbindShare.getData().getUser_sheet_name());
                }
                break;
            case "bill_sheet_share_kickout"://踢出账本成功通知
                RespTBase<SheetShare> kickoutShare = parseSheetShare(message.getContent());
                if (kickoutShare != null && kickoutShare.getData() != null) {
                    result = String.format(context.getString(R.string.format_unite_kickout), kickoutShare.getData().getUser_name(),
                            kickoutShare.getData().getUser_sheet_name());
                }
                break;
            case "wish_list_remind":
                // An empty or null content falls back to a fixed default reminder text, so this
                // model always produces a message.
                result = TextUtils.isEmpty(message.getContent())?"你收到一条欲购提醒消息": message.getContent();
                break;
        }

        return result;
    }

    //根据model类型，跳转到对应的url
    private Notification buildNotification(Context context,
                                           String alarmTime,
                                           String title,
                                           String content,
                                           String link,
                                           String model,
                                           String task_id) {

        Intent intent = null;
        // The app state picks the branch. In state 1, only the nav_url and credit_card models get
        // an intent. State 2 handles every model. State 3 always opens the launcher entry. Any
        // other value gives no intent.
        switch (AppUtil.getAppState(context)) {
            case 1:
                switch (model) {
                    case "nav_url":
                    case "credit_card":
                        intent = linkIntent(link);
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                switch (model) {
                    case "wish_list_remind":
                        intent = wishListIntent();
                        break;
                    case "nav_url":
                    case "credit_card":
                        intent = linkIntent(link);
                        break;
                    case "bill_year_report":
                    case "bill_month_report":
                        // The report models open the statusAnalysis page through the app's own URI
                        // scheme.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            intent = new Intent(this.context, NotificationClickBroadcastReceiver.class);
                            intent.setAction("com.selravo.wjz.click_notification");
                        } else {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("wjznt://app-local-wjz?url=nt://app-wjz/statusAnalysis"));
                        }
                        break;
                    // The parsed notice and its link go into the intent, so CommonActivity can
                    // open it.
                    case "active":
                        Gson gson = new Gson();
                        GfNoticeClass noticeClass = gson.fromJson(noticeContent, GfNoticeClass.class);
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            intent = new Intent(this.context, NotificationClickBroadcastReceiver.class);
                            intent.setAction("com.selravo.wjz.click_notification");
                        } else {
                            intent = new Intent(context, CommonActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        }
                        intent.putExtra("notice_class", noticeClass);
                        intent.putExtra("URL", noticeClass.getLink());
                        break;
                    // Any other model opens the main activity. FLAG_ACTIVITY_NEW_TASK is needed
                    // because the intent may start from a non-activity context.
                    default:
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            intent = new Intent(this.context, NotificationClickBroadcastReceiver.class);
                            intent.setAction("com.selravo.wjz.click_notification");
                        } else {
                            intent = new Intent(this.context, MainViewActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        }
                        intent.putExtra("model_extra", model);
                        break;
                }
                break;
            // This branch ignores the model and link for routing. The intent launches the app the
            // way the home screen does, and the extras added below still go with it.
            case 3:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    intent = new Intent(this.context, NotificationClickBroadcastReceiver.class);
                    intent.setAction("com.selravo.wjz.click_notification");
                } else {
                    intent = new Intent(context, SplashActivity.class);
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                }
                break;
            default:
                intent = null;
                break;
        }

        if (intent == null) {
            return null;
        }

        // These extras are added in every branch, so the receiver or activity can read
        // model_extra, link_extra and task_id whichever way the click is routed.
        if (StringUtil.isNotEmpty(model)) {
            intent.putExtra("model_extra", model);
        }

        if (StringUtil.isNotEmpty(link)) {
            intent.putExtra("link_extra", link);
        }

        // The display content is added only for active notices, where it holds the parsed title.
        if ("active".equalsIgnoreCase(model) && StringUtil.isNotEmpty(content)) {
            intent.putExtra("content", content);
        }

        if (intent != null) {
            intent.putExtra("task_id", task_id);
        }

        PendingIntent pendingIntent;
        // The PendingIntent kind has to match the intent target: a receiver intent needs
        // getBroadcast and an activity intent needs getActivity. Each PendingIntent gets its own
        // request code, so intents that differ only in extras keep their own extras.
        int requestCode = (int) System.currentTimeMillis();
        // The SDK check here uses the same cutoff as the intent branches above, so the
        // PendingIntent type matches the intent target.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // The channel id comes from Notice, which is needed on Android versions that require a
        // channel. setAutoCancel removes the notification once it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context,
                (String) Notice.Companion.getWjzChannel().getChannelId())
                .setSmallIcon(R.mipmap.ic_logo)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setContentTitle(title);
        // When there is no content, only the ticker gets a value (the title), and the body line
        // stays unset.
        if (StringUtil.isNotEmpty(content)) {
            builder.setContentText(content).setTicker(content);
        } else {
            builder.setTicker(title);
        }
        return builder.build();
    }

    @Nullable
    private Intent wishListIntent() {
        Intent intent;
        if (!WjzUtil.canOpenWishList()) {
            intent = null;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            intent = new Intent(context, NotificationClickBroadcastReceiver.class);
            intent.setAction("com.selravo.wjz.click_notification");
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("wjznt://app-local-wjz?url=nt://app-wjz/wishList"));
        }
        return intent;
    }

    @Nullable
    private Intent linkIntent(String link) {
        Intent intent;
        if (!UserInfoUtil.getInstance().isLinkBlocked() && !TextUtils.isEmpty(link)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                intent = new Intent(context, NotificationClickBroadcastReceiver.class);
                intent.putExtra("link_extra", link);
                intent.setAction("com.selravo.wjz.click_notification");
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("wjznt://app-local-wjz?url=" + link));
            }
        } else
            intent = null;
        return intent;
    }

    /**
     * Static, so it needs no instance. It removes every notification that this app has posted.
     */
    public static void cancelAll2(Context context) {
        NotificationManager mNM = (NotificationManager) context
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        mNM.cancelAll();
    }
}
