/*
 * Turns a push MessageGetui into a status bar notification. showNotification first asks
 * buildNotificationText for the display text by model and stops when there is none. It then has
 * buildNotification pick a click intent from the app state, the model and the SDK level, wrap it
 * in a PendingIntent and build the notification, which is posted under the send time. rawContent
 * is state shared between the two steps: showNotification sets it and buildNotification reads it
 * for the "active" model, so the order matters and concurrent calls on one instance can mix
 * contents. Below Lollipop every click intent targets NotificationClickBroadcastReceiver and is
 * sent as a broadcast.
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
import com.selravo.wjz.broadcast_receiver.NotificationChannels;
import com.selravo.wjz.broadcast_receiver.NotificationClickBroadcastReceiver;
import com.selravo.wjz.common.LiveLog;
import com.selravo.wjz.api.model.MessageGetui;
import com.selravo.wjz.getui.entity.SheetShare;
import com.selravo.wjz.api.model.GfNoticeClass;
import com.selravo.wjz.model.api.response.RespTBase;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.UserInfoUtil;

import java.lang.reflect.Type;

/**
 * Shows status bar notifications for push messages.
 */
public class MessageNotifier {


    /**
     * Tag under which LiveLog writes the notification entries.
     */
    private final String tag = "CustomNotificationManager";
    private Context context;
    /**
     * Unparsed content of the message being shown; buildNotification needs it because its content
     * argument only holds the display text.
     */
    private String rawContent;

    public MessageNotifier(Context context) {
        this.context = context;
    }


    public void showNotification(String msgId, String taskId, MessageGetui message) {
        // The send time serves both as the shown time and as the notification id.
        long sendTime = message.getSendtime();
        String time = DateHelper.formatTime(sendTime, "yyyy-MM-dd HH:mm:ss");
        String content;
        content = buildNotificationText(message);
        // Empty text comes from an unknown model or an unusable share payload, and no notification
        // is posted.
        if (StringUtil.isEmpty(content))
            return;

        String model = message.getModel();
        String link = message.getLink();

        LiveLog.logWithTag(tag, "顶栏通知：msgId = "
                + msgId + "; taskId:" + taskId + "; content = "
                + content + "; time = "
                + time + "; link = "
                + link);

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Must be set before buildNotification, which parses it for the "active" model.
        rawContent = message.getContent();
        Notification notification = buildNotification(context, time,
                context.getString(R.string.app_name),
                content, link, model, taskId);

        // Null when no click intent exists for this app state and model, for example state 1
        // (foreground) with a model other than credit_card or nav_url.
        if (notification == null) {
            return;
        }
        // Lights, vibration and sound use system defaults, and ONLY_ALERT_ONCE keeps a repost
        // under the same id silent.
        notification.defaults |= Notification.DEFAULT_LIGHTS;//LED灯
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.defaults |= Notification.DEFAULT_SOUND; //铃声
        notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
        // The id is the send time cut to its low 32 bits, so a sendTime of 4294967297 gives id 1;
        // messages whose ids match replace one another.
        nm.notify((int) sendTime, notification);
    }

    private RespTBase<SheetShare> parseSheetShare(String content) {
        // The anonymous TypeToken subclass captures the full generic type, so Gson fills data as a
        // SheetShare instead of a map.
        Type objectType = new TypeToken<RespTBase<SheetShare>>() {
        }.getType();
        Gson gson = new Gson();
        // Gson returns null for null or empty input, which is why every caller checks both the
        // result and its data.
        RespTBase<SheetShare> dataRequest = gson.fromJson(content, objectType);
        return dataRequest;
    }

    private String buildNotificationText(MessageGetui message) {
        String content;
        // The five sheet-share models format a string resource from the parsed user name and,
        // except for append, the sheet name. Plain models show their content as is, "active" shows
        // the title parsed from GfNoticeClass, and wish_list_remind falls back to fixed text when
        // its content is empty.
        switch (message.getModel()) {
            case "bill_sheet_share_invite"://邀请联合记账
                RespTBase<SheetShare> invite = parseSheetShare(message.getContent());
                if (invite == null || invite.getData() == null) return null;
                return String.format(context.getString(R.string.invite_you_to_unite_record), invite.getData().getUser_name(), invite.getData().getUser_sheet_name());
            case "bill_sheet_share_append":
                RespTBase<SheetShare> append = parseSheetShare(message.getContent());
                if (append == null || append.getData() == null) {
                    return null;
                }
                return String.format(context.getString(R.string.invite_wechat_message), append.getData().getUser_name());

            case "bill_sheet_share_join":
                RespTBase<SheetShare> join = parseSheetShare(message.getContent());
                if (join == null || join.getData() == null) return null;
                return String.format(context.getString(R.string.sure_join_unite), join.getData().getUser_name(), join.getData().getUser_sheet_name());

            case "bill_sheet_share_exit":
                RespTBase<SheetShare> exit = parseSheetShare(message.getContent());
                if (exit == null || exit.getData() == null) return null;
                return String.format(context.getString(R.string.format_unite_unbind), exit.getData().getUser_name(), exit.getData().getUser_sheet_name());

            case "bill_sheet_share_kickout":
                RespTBase<SheetShare> kickOut = parseSheetShare(message.getContent());
                if (kickOut == null || kickOut.getData() == null) return null;
                return String.format(context.getString(R.string.format_unite_kickout), kickOut.getData().getUser_name(), kickOut.getData().getUser_sheet_name());

            case "text":
            case "user_wake":
            case "bill_month_report":
            case "bill_year_report":
            case "alert_day":
            case "user_feedback_reply":
            case "credit_card":
            case "nav_url":
                return message.getContent();
            case "active":
                content = message.getContent();
                GfNoticeClass noticeClass = new Gson().fromJson(content, GfNoticeClass.class);
                return noticeClass.getTitle();
            case "wish_list_remind":
                return TextUtils.isEmpty(message.getContent()) ? "你收到一条欲购提醒消息" : message.getContent();
        }
        // Any other model ends here, and showNotification then shows nothing.
        return null;

    }

    private Notification buildNotification(Context context, String time, String title, String content, String url, String model, String taskId) {
        PendingIntent appIntent;
        Intent appintent = null;
        // Only states 1, 2 and 3 are handled; any other value leaves appintent null and no
        // notification is built.
        int platform = AppUtil.getAppState(context);
        switch (platform) {
            case 1:
                // In state 1 only link models get a click intent; every other model leaves it
                // null.
                switch (model) {
                    case "credit_card":
                    case "nav_url":
                        appintent = createLinkIntent(url);
                        break;
                }

                break;
            case 2:
                switch (model) {
                    case "active":
                        // Parsed from rawContent rather than content, because content holds only
                        // the title extracted earlier.
                        GfNoticeClass noticeClass = new Gson().fromJson(rawContent, GfNoticeClass.class);
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            appintent = new Intent(this.context, NotificationClickBroadcastReceiver.class);
                            appintent.setAction("com.selravo.wjz.click_notification");
                        } else {
                            appintent = new Intent(context, CommonActivity.class);
                            appintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        }
                        // The parsed notice and its own link travel to the target, separate from
                        // the link_extra taken from the message.
                        appintent.putExtra("notice_class", noticeClass);
                        appintent.putExtra("URL", noticeClass.getLink());
                        break;
                    case "bill_month_report":
                    case "bill_year_report":
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            appintent = new Intent(this.context, NotificationClickBroadcastReceiver.class);
                            appintent.setAction("com.selravo.wjz.click_notification");
                        } else {
                            // Deep link into the app's status analysis page.
                            appintent = new Intent(Intent.ACTION_VIEW, Uri.parse("wjznt://app-local-wjz?url=nt://app-wjz/statusAnalysis"));
                        }
                        break;
                    case "credit_card":
                    case "nav_url":
                        appintent = createLinkIntent(url);
                        break;
                    case "wish_list_remind":
                        // Can be null, in which case no wish-list notification appears.
                        appintent = createWishListIntent();
                        break;
                    default:
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            appintent = new Intent(this.context, NotificationClickBroadcastReceiver.class);
                            appintent.setAction("com.selravo.wjz.click_notification");
                        } else {
                            appintent = new Intent(this.context, MainViewActivity.class);
                            appintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        }
                        appintent.putExtra("model_extra", model);
                        break;
                }

                break;
            case 3:
                // In state 3 the model is not consulted; the click always starts the launcher
                // entry, while the extras added below still carry the model and link.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    appintent = new Intent(this.context, NotificationClickBroadcastReceiver.class);
                    appintent.setAction("com.selravo.wjz.click_notification");
                } else {
                    appintent = new Intent(context, SplashActivity.class);
                    appintent.setAction(Intent.ACTION_MAIN);
                    appintent.addCategory(Intent.CATEGORY_LAUNCHER);
                }
                break;
        }
        if (appintent == null)
            return null;
        // Extras added for every target so the receiver or activity can tell which push was
        // tapped.
        if (StringUtil.isNotEmpty(model))
            appintent.putExtra("model_extra", model);
        if (StringUtil.isNotEmpty(url))
            appintent.putExtra("link_extra", url);
        // For "active" the content extra carries the title computed by buildNotificationText.
        if ("active".equalsIgnoreCase(model) && StringUtil.isNotEmpty(content)) {
            appintent.putExtra("content", content);
        }
        if (appintent != null) {
            appintent.putExtra("task_id", taskId);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Extras are not part of PendingIntent matching, so each notification gets its own
            // request code to keep its own extras.
            appIntent = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), appintent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            // From Lollipop the same intent is started directly as an activity or deep link.
            appIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), appintent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // The channel id is the first element of the pair NotificationChannels provides;
        // NotificationCompat ignores it on versions without channels.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, NotificationChannels.Companion.getWjzNoticeChannel().getFirst());
        // Auto cancel removes the notification once it is tapped.
        builder.setSmallIcon(R.mipmap.ic_logo)
                .setAutoCancel(true)
                .setContentIntent(appIntent)
                .setContentTitle(title);
        if (StringUtil.isNotEmpty(content)) {
            builder.setContentText(content);
            builder.setTicker(content);
        } else {
            // With no content the ticker falls back to the title, the app name.
            builder.setTicker(title);
        }

        Notification notification = builder.build();
        return notification;
    }

    /**
     * Returns the intent that opens the wish list, or null when
     * {@link AppUtil#isTemplateGroupC()} is false.
     */
    @Nullable
    private Intent createWishListIntent() {
        if (!AppUtil.isTemplateGroupC()) {
            return null;
        }
        Intent appintent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            appintent = new Intent(MessageNotifier.this.context, NotificationClickBroadcastReceiver.class);
            appintent.setAction("com.selravo.wjz.click_notification");
        } else {
            appintent = new Intent(Intent.ACTION_VIEW, Uri.parse("wjznt://app-local-wjz?url=nt://app-wjz/wishList"));
        }
        return appintent;
    }

    private Intent createLinkIntent(String url) {
        if (UserInfoUtil.getInstance().isLockScreen() || TextUtils.isEmpty(url)) {
            return null;
        }
        Intent intent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            intent = new Intent(this.context, NotificationClickBroadcastReceiver.class);
            intent.putExtra("link_extra", url);
            intent.setAction("com.selravo.wjz.click_notification");
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("wjznt://app-local-wjz?url=" + url));
        }
        return intent;
    }

    /**
     * Removes every notification this app has posted, not only those from this class.
     */
    public static void cancelAll(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
    }
}
