package com.selravo.wjz.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.view.ViewTreeObserver;

import com.selravo.wjz.activity.ActivityStackManager;

import java.util.List;

/**
 * 应用前后台状态、通知开关、软键盘监听与截屏
 */
public class AppUtil {

    /**
     * 1：应用在前台；2：在后台但还有页面；3：没有打开的页面
     */
    public static int getAppState(Context context) {
        if (ActivityStackManager.getInstance().getStackSize() == 0) {
            return 3;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.processName.equals(context.getPackageName())) {
                    return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ? 1 : 2;
                }
            }
        }
        return 2;
    }

    public static int getAppStatus(Context context) {
        return getAppState(context);
    }

    /** 清单 meta-data "PLATFORM" 里的平台号（整数或数字串），没有时为 0 */
    public static int getPlatform(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null) {
                return 0;
            }
            int platform = info.metaData.getInt("PLATFORM");
            if (platform > 0) {
                return platform;
            }
            String text = info.metaData.getString("PLATFORM");
            return TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
        } catch (PackageManager.NameNotFoundException | NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void openNotificationSetting(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** 提醒页推荐打开通知；通知已开时不再推荐 */
    public static boolean shouldHideRecommend(Context context) {
        return isNotificationEnabled(context);
    }

    public static void openRecommend(Context context) {
        openNotificationSetting(context);
    }

    public static void removeGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    public static void removeOnGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        removeGlobalLayoutListener(view, listener);
    }

    /** 页面当前内容的截图 */
    public static Bitmap takeScreenshot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public interface OnSoftKeyBoardVisibleListener {
        void onSoftKeyBoardVisible(boolean isVisible, int heightDifference);
    }

    /**
     * 监听页面可见区域的变化判断软键盘显隐，显隐变化时回调（高度差超过屏高的 1/4 视为键盘弹出）
     */
    public static class SoftKeyBoardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
        private final View rootView;
        private final OnSoftKeyBoardVisibleListener listener;
        private boolean visible;

        public SoftKeyBoardWatcher(Context context, OnSoftKeyBoardVisibleListener listener) {
            this.rootView = ((Activity) context).getWindow().getDecorView();
            this.listener = listener;
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int heightDifference = rootView.getRootView().getHeight() - r.bottom;
            boolean nowVisible = heightDifference > rootView.getRootView().getHeight() / 4;
            if (nowVisible != visible) {
                visible = nowVisible;
                if (listener != null) {
                    listener.onSoftKeyBoardVisible(nowVisible, heightDifference);
                }
            }
        }
    }
}
