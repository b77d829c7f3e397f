/*
 * Receives the bill-reminder alarm broadcast, re-arms the alarm when the intent carries a repeat
 * interval, and posts a notification for a logged-in user. The notification's tap target depends
 * on the app status and the SDK level. The alarm is re-armed before the login check, so the
 * reminder chain keeps running while the user is logged out.
 */
package com.selravo.wjz.broadcast_receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.activity.launch.SplashActivity;
import com.selravo.wjz.utils.AlarmScheduler;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.UserInfoUtil;

/**
 * 记账提醒接收
 */

public class BillNoticeReceiver extends BroadcastReceiver {
    /**
     * Incremented after each notify call, so successive reminders from the same receiver instance
     * get distinct ids and stack instead of replacing each other.
     */
    private int notificationId = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("msg");
        // An interval of 0, or a missing extra, makes this a one-shot reminder; any other value
        // re-arms it.
        long intervalMillis = intent.getLongExtra("intervalMillis", 0);
        if (intervalMillis != 0) {
            // Re-sends the same intent, extras included, at now plus the interval. For example, an
            // interval of 86400000 fires again one day later and re-arms itself again.
            AlarmScheduler.scheduleExact(context, System.currentTimeMillis() + intervalMillis, intent);
        }
        // Logged-out users get no notification, but the alarm above has already been re-armed.
        if (!UserInfoUtil.getInstance().ifLogin()) {
            return;
        }

        NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, NotificationChannels.Companion.getBillNoticeChannel().getFirst());
        mBuilder.setSmallIcon(R.mipmap.ic_logo);
        mBuilder.setContentTitle(context.getString(R.string.app_name));
        mBuilder.setContentText(message);
        mBuilder.setNumber(1);
        mBuilder.setAutoCancel(true);

        Intent qqIntent;
        // 记账提醒没有传递任何特殊参数，直接启动
        if (AppUtil.getAppStatus(context) != 3) {
            // Below API 21 the tap is delivered as the click broadcast to
            // NotificationClickBroadcastReceiver. That receiver needs a non-empty "model_extra" to
            // navigate, and this intent carries none.
            if (Build.VERSION.SDK_INT < 21) {
                qqIntent = new Intent(context, NotificationClickBroadcastReceiver.class);
                qqIntent.setAction("com.selravo.wjz.click_notification");
            } else {
                qqIntent = new Intent(context, MainViewActivity.class);
                qqIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
        } else {
            // 不直接启动首页，经过启动页
            if (Build.VERSION.SDK_INT < 21) {
                qqIntent = new Intent(context, NotificationClickBroadcastReceiver.class);
                qqIntent.setAction("com.selravo.wjz.click_notification");
            } else {
                qqIntent = new Intent(context, SplashActivity.class);
                qqIntent.setAction(Intent.ACTION_MAIN);
                qqIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            }
        }
        // Only an empty "content" extra is sent; no task_id or model_extra is added.
        qqIntent.putExtra("content", "");

        PendingIntent pi;
        // The PendingIntent type must match the intent's target, a broadcast below API 21 and an
        // activity otherwise. Request code 0 with FLAG_UPDATE_CURRENT means every reminder shares
        // one PendingIntent, whose extras are overwritten each time.
        if (Build.VERSION.SDK_INT < 21) {
            pi = PendingIntent.getBroadcast(context, 0, qqIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pi = PendingIntent.getActivity(context, 0, qqIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        mBuilder.setContentIntent(pi);

        // If the system returns no NotificationManager, nothing is shown and the id is not
        // advanced.
        if (mNM != null) {
            mNM.notify(notificationId++, mBuilder.build());
        }
    }
}
