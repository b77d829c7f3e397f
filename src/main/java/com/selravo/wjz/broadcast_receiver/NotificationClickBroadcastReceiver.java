/*
 * Handles taps on push notifications delivered as the click broadcast. When a task id is present
 * it logs the click to analytics and to the data-stream manager. It then routes on the
 * "model_extra" value and the app status. Status 2 opens the target screen directly: deep links
 * for reports, the wish list and links, CommonActivity for activity pushes, and MainViewActivity
 * for anything else. Status 3 goes through SplashActivity carrying the extra, and any other status
 * only logs.
 */
package com.selravo.wjz.broadcast_receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selravo.wjz.activity.CommonActivity;
import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.activity.launch.SplashActivity;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.api.model.GfNoticeClass;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.StringUtil;
import com.lanrovan.wjz.common.analytics.EventLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * 点击推送通知栏广播接收
 */
public class NotificationClickBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored entirely, including the analytics.
        if ("com.selravo.wjz.click_notification".equals(intent.getAction())) {
            String task_id = intent.getStringExtra("task_id");
            // Without a task id the tap is not counted, but routing below still happens.
            if (!TextUtils.isEmpty(task_id)) {
                Map<String,String> params=new HashMap<>();
                params.put("task_id", task_id);
                EventLogger.logEvent("AppPush_Click",params);

                //数据流处理
                SkyLineManager.getInstance().put("wjz_apppush_id", (Object) task_id).sendEvent("wjz_apppush_click");
            }

            String extra = intent.getStringExtra("model_extra");
            // A missing or empty model_extra ends handling here. For example, the pre-21 bill
            // reminder intent carries only an empty "content", so tapping it starts nothing.
            if (StringUtil.isNotEmpty(extra)) {
                switch (AppUtil.getAppStatus(context)) {
                    case 2:
                        switch (extra) {
                            // Both report kinds open the same statusAnalysis page through the
                            // app's own wjznt deep-link scheme.
                            case "bill_month_report":
                            case "bill_year_report":
                                // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context
                                // is not an activity.
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("wjznt://app-local-wjz?url=nt://app-wjz/statusAnalysis")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                break;
                            case "wish_list_remind":
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("wjznt://app-local-wjz?url=nt://app-wjz/wishList")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                break;
                            case "nav_url":
                            case "credit_card":
                                String link = intent.getStringExtra("link_extra");
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("wjznt://app-local-wjz?url=" + link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                break;
                            case "active"://活动推送
                                String content = intent.getStringExtra("content");
                                // The "content" extra must be JSON for GfNoticeClass. The parsed
                                // object is passed whole, and its link becomes the "URL" extra for
                                // CommonActivity.
                                GfNoticeClass gfNoticeClass = new Gson().fromJson(content, GfNoticeClass.class);
                                Intent in = new Intent(context, CommonActivity.class);
                                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                in.putExtra("notice_class", gfNoticeClass);
                                in.putExtra("URL", gfNoticeClass.getLink());
                                context.startActivity(in);
                                break;
                            default:
                                // Unrecognised values are forwarded to MainViewActivity under the
                                // same "model_extra" key. SINGLE_TOP lets a running top instance
                                // receive them instead of being stacked again.
                                Intent intent1 = new Intent(context, MainViewActivity.class);
                                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent1.putExtra("model_extra", extra);
                                context.startActivity(intent1);
                                break;
                        }
                        break;
                    // Here the splash screen receives the extra and handles the routing itself.
                    case 3:
                        //不直接启动，去启动页
                        Intent intent1 = new Intent(context, SplashActivity.class);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent1.putExtra("model_extra", extra);
                        context.startActivity(intent1);
                        break;
                    // For any other status the tap has no navigation effect.
                    default:
                        break;
                }
            }
        }
    }
}
