/*
 * Gathers app-wide helpers that read global state from the activity stack, the current sheet held
 * by PresenterController, the logged-in user in UserInfoUtil and stored preferences. Sheet checks
 * such as the billing-month tests and template groups read the current sheet or template id at
 * call time, so they follow whichever sheet is selected when called. Request builders collect
 * device details through buildDeviceInfo plus the push client id, and buildHeaders assembles
 * request headers. Other methods wrap platform calls for notification settings, store links,
 * keyboard visibility, screenshots and click throttling.
 */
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

import com.igexin.sdk.PushManager;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.ActivityStackManager;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.db.service.UserSheetService;
import com.selravo.wjz.greendao.SheetTempleteDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.model.api.request.ReqLogin;
import com.selravo.wjz.model.api.request.ReqReg;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.op.base.UrlNavigator;
import com.selravo.wjz.ui.view.ToastManager;
import com.lanrovan.lib.common.sdk.SdkManager;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * 应用前后台状态、通知开关、软键盘监听与截屏；当前账本与账本模版、登录状态、注册登录请求与请求头等全局判断
 */
public class AppUtil {

    /**
     * 1：应用在前台；2：在后台但还有页面；3：没有打开的页面
     */
    public static int getAppState(Context context) {
        // An empty activity stack is checked first, so state 3 is returned without asking the
        // system for running processes.
        if (ActivityStackManager.getInstance().getStackSize() == 0) {
            return 3;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Both a missing service and a null process list fall through to state 2.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Only the entry whose process name equals the package name counts; any importance
                // other than foreground maps to 2.
                if (info.processName.equals(context.getPackageName())) {
                    return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ? 1 : 2;
                }
            }
        }
        // Reached when pages exist but the app's own process is not in the list, so the app is
        // treated as in the background.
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
            // getInt returns 0 when the key is absent or holds a non-integer value, so a value
            // stored as text falls through to the string lookup; for example the text "12" gives 0
            // here and then 12 below.
            int platform = info.metaData.getInt("PLATFORM");
            if (platform > 0) {
                return platform;
            }
            String text = info.metaData.getString("PLATFORM");
            // A non-numeric string throws NumberFormatException, which is caught and turned into
            // 0.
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
        // From Android O the per-app notification page exists; older versions open the app details
        // page instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
        }
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws,
        // so the flag is added for application or service contexts.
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
        // Before the first layout the decor view has zero size and createBitmap would reject it,
        // so null is returned.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the decor view renders the window content as currently laid out into the new
        // bitmap.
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
        /**
         * Last reported state; it starts false, so nothing is reported until the keyboard first
         * appears.
         */
        private boolean visible;

        /**
         * The context must be an Activity because of the cast; the watcher registers itself at
         * once and stays registered until removed, for example through removeGlobalLayoutListener.
         */
        public SoftKeyBoardWatcher(Context context, OnSoftKeyBoardVisibleListener listener) {
            this.rootView = ((Activity) context).getWindow().getDecorView();
            this.listener = listener;
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            // Height hidden below the visible frame. Example: root height 2000 and visible bottom
            // 1200 give 800, which exceeds 2000 / 4 = 500, so the keyboard counts as shown.
            int heightDifference = rootView.getRootView().getHeight() - r.bottom;
            boolean nowVisible = heightDifference > rootView.getRootView().getHeight() / 4;
            // Layout passes fire often; the listener is called only when the state changes, not on
            // every pass.
            if (nowVisible != visible) {
                visible = nowVisible;
                if (listener != null) {
                    listener.onSoftKeyBoardVisible(nowVisible, heightDifference);
                }
            }
        }
    }

    public static void openAppStore(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The package name comes from the application context, so it is the app's own id
            // whatever context is passed in.
            intent.setData(Uri.parse("market://details?id=" + MyApplication.getInstance().getAppContext().getPackageName()));
            if (intent.resolveActivity(context.getPackageManager()) != null) {//TODOS 可能没有任何应用可以打开本app
                context.startActivity(intent);

                //if intent doesnt have a target  open google play with default browser
            } else {
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + MyApplication.getInstance().getAppContext().getPackageName()));
                // If neither the store scheme nor the web link resolves, nothing is started.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final static boolean isNowInBillingMonth() {
        return isInBillingMonth(DateHelper.getCurrentTimeMillis(true));
    }

    public final static boolean isInBillingMonth(long timeStamp) {
        Calendar calDate = Calendar.getInstance();
        calDate.setTimeInMillis(timeStamp);
        Calendar calNow = Calendar.getInstance();
        calNow.setTimeInMillis(DateHelper.getCurrentTimeMillis(true));
        int dayOfMonth = calDate.get(Calendar.DATE);
        int first_day = 1;//默认为1号
        UserSheetDb sheet = PresenterController.getInstance().getCurrentSheet();
        // Without a current sheet the start day stays 1, so every day of the current month
        // qualifies.
        if (sheet != null) {
            first_day = sheet.getBegin_of_month();
        }
        // The time must fall in the current calendar year and month and on or after the sheet's
        // start day. Example: with start day 10, a time on the 5th of this month gives false, one
        // on the 15th gives true, and any day of last month gives false.
        return (calNow.get(Calendar.YEAR) == calDate.get(Calendar.YEAR) && calNow.get(Calendar.MONTH) == calDate.get(
                Calendar.MONTH) && dayOfMonth >= first_day);
    }

    /**
     * True when the given day of month comes before the current sheet's start day, which is 1
     * without a sheet, so then no day qualifies.
     */
    public static final boolean isDayBeforeBillingStart(int date) {
        int first_day = 1;//默认为1号
        UserSheetDb sheet = PresenterController.getInstance().getCurrentSheet();
        if (sheet != null) {
            first_day = sheet.getBegin_of_month();
        }
        return (date < first_day);
    }

    /**
     * Called with suffix 0 it returns baseName when no visible sheet of the user has that name;
     * otherwise it recurses, and suffix 1 checks baseName again, so the first numbered candidate
     * is baseName + 2. Example: with "Book" and "Book2" taken, calls go 0, 1, 2, 3 and return
     * "Book3".
     */
    public static String generateUniqueSheetName(String baseName, int suffix) {//TODOS 优化
        String name = baseName;
        List<UserSheetDb> sheets = UserSheetService.getInstance().listVisibleSheetsOrdered(UserInfoUtil.getInstance().getUid());
        boolean sheetExistCaseBaseName = false;
        for (UserSheetDb sheet : sheets) {
            if (suffix > 1) {
                name = baseName + suffix;
            }
            if (sheet.getName().equals(name)) {
                sheetExistCaseBaseName = true;
                break;
            }
        }
        // With no visible sheets the loop never runs and the candidate name is treated as free.
        if (sheetExistCaseBaseName) {
            return generateUniqueSheetName(baseName, suffix + 1);
        } else if (suffix == 0) {
            return baseName;
        } else {
            return baseName + suffix;
        }
    }


    public static class DeviceInfo {
        public String uuid;
        public String version;
        public String os;
        public String model;
    }

    /**
     * model is always set; os and version are filled inside a try, so a failure there leaves the
     * later field null while the info is still returned.
     */
    public final static DeviceInfo buildDeviceInfo() {
        DeviceInfo info = new DeviceInfo();
        info.uuid = ScreenUtils.getDeviceUuid();
        info.model = Build.MODEL;
        try {
            info.os = Build.VERSION.RELEASE;
            info.version = ScreenUtils.getAppVersion();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Registration request built from the buildDeviceInfo fields, the channel, the push client id
     * read through the application context and the client type "android".
     */
    public final static ReqReg buildRegRequest() {
        AppUtil.DeviceInfo deviceInfo = AppUtil.buildDeviceInfo();
        ReqReg reqReg = new ReqReg();
        reqReg.setChannel(ChannelUtil.getChannel(MyApplication.getInstance().getAppContext()));
        reqReg.setModel(deviceInfo.model);
        reqReg.setOs(deviceInfo.os);
        reqReg.setUuid(deviceInfo.uuid);
        reqReg.setVersion(deviceInfo.version);
        reqReg.setGetuiClientId(PushManager.getInstance().getClientid(MyApplication.getInstance().getAppContext()));
        reqReg.setClient("android");
        return reqReg;
    }

    /**
     * Carries the same device fields and push client id as buildRegRequest, without the channel.
     */
    public final static ReqLogin buildLoginRequest() {
        AppUtil.DeviceInfo deviceInfo = AppUtil.buildDeviceInfo();
        ReqLogin reqLogin = new ReqLogin();
        reqLogin.setClient("android");
        reqLogin.setModel(deviceInfo.model);
        reqLogin.setOs(deviceInfo.os);
        reqLogin.setUuid(deviceInfo.uuid);
        reqLogin.setVersion(deviceInfo.version);
        reqLogin.setGetuiClientId(PushManager.getInstance().getClientid(MyApplication.getInstance().getAppContext()));
        return reqLogin;
    }

    public static long generateUniqueId() {
        // Current milliseconds shifted left six decimal places, plus a random value from 0 to
        // 8,999,998 in the low digits.
        return DateHelper.getCurrentTimeMillis(true) * 1000000 + (int) (Math.random() * 8999999);
    }

    /**
     * Initialises the image loader and the default font; initFontConfig is private and reached
     * only through here.
     */
    public final static void initApp() {
        ImageUtil.initImageLoader(MyApplication.getInstance().getAppContext());
        initFontConfig();
    }

    private final static void initFontConfig() {
        // Registers the default font asset path and the attribute that views use to name a font
        // with Calligraphy.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/font.otf")
                .setFontAttrId(R.attr.fontPath)
                .build());
    }

    /**
     * A new map is built on each call, so callers may change it; the uid is read at call time and
     * written as text.
     */
    public static Map<String, String> buildHeaders() {

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("X-Mc", SdkManager.getInstance().getMarketCode());
        headerMap.put("X-Appver", ScreenUtils.getAppVersion());
        headerMap.put("X-Platform", "141");
        headerMap.put("X-Uid", String.valueOf(UserInfoUtil.getInstance().getUid()));
        return headerMap;
    }

    public static boolean isOwnDomain(String url) {
        if (TextUtils.isEmpty(url)) return false;
        // A plain substring test on the whole URL text, not a comparison of the host.
        if (url.contains("lanrovan") || url.contains("weijizhang")) {
            return true;
        }
        return false;
    }

    public static String parseHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // For text without a scheme, such as a bare path, getHost returns null.
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return null;
        }
        return uri.getHost();
    }


    /**
     * True when the current template id is one of 1, 2, 4, 5, 7 or 8, the union of the ids tested
     * in group A and group C.
     */
    public static boolean isSupportedTemplate() {
        long templeteId = PresenterController.getInstance().getSheetTempleteId();
        if (templeteId == 2L || templeteId == 1L
                || templeteId == 8L || templeteId == 4L
                || templeteId == 7L || templeteId == 5L) {
            return true;
        }
        return false;
    }

    /**
     * Accepts sheet type ids 1, 2 and 3 only.
     */
    public static boolean isSupportedType(int sheetTypeId) {
        if (sheetTypeId == 1 || sheetTypeId == 3
                || sheetTypeId == 2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each group test compares the template id read at call time against a fixed set of ids.
     */
    public static boolean isTemplateGroupA() {
        long templeteId = PresenterController.getInstance().getSheetTempleteId();
        if (templeteId == 2L
                || templeteId == 1L
                || templeteId == 8L) {
            return true;
        }
        return false;
    }


    public static boolean isTemplateGroupB() {
        long templeteId = PresenterController.getInstance().getSheetTempleteId();
        if (templeteId == 2L || templeteId == 1L
                || templeteId == 8L) {
            return true;
        }
        return false;
    }


    public static boolean isTemplateGroupC() {
        long templeteId = PresenterController.getInstance().getSheetTempleteId();
        if (templeteId == 4L || templeteId == 7L
                || templeteId == 5L) {
            return true;
        }
        return false;
    }

    public static boolean isTemplateGroupD() {
        long templeteId = PresenterController.getInstance().getSheetTempleteId();
        if (templeteId == 6L || templeteId == 3L
                || templeteId == 10L) {
            return true;
        }
        return false;
    }

    /**
     * Shows a centered toast when it refuses: first when no sheet id is set, then when getHomeShow
     * is above 0 and no sub-sheet id is set.
     */
    public static boolean isSheetReadyForUse() {
        if (PresenterController.getInstance().getSheetId() == 0) {
            ToastManager.getInstance().showCenterToast("目前无账本，需解锁后新建账本");
            return false;
        } else {
            if (PresenterController.getInstance().getHomeShow() > 0 && PresenterController.getInstance().getSubSheetId() == 0) {
                ToastManager.getInstance().showCenterToast("目前无子账本，需解锁后新建子账本");
                return false;
            }
        }
        return true;
    }

    /**
     * A missing template counts as having no charts.
     */
    public static boolean isSheetWithoutCharts() {
        SheetTempleteDb sheetTemplete = PresenterController.getInstance().getSheetTemplete();
        if (sheetTemplete == null) {
            return true;
        }
        return sheetTemplete.getCharts() == 0;
    }

    public static void openNavUrl(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        // The target URL comes from the intent extra; while isLockScreen reports true nothing is
        // navigated.
        String navUrl = intent.getStringExtra("wjznt_nav_url");
        if (!UserInfoUtil.getInstance().isLockScreen()) {
            new UrlNavigator(context).navigate(false, navUrl, null);
        }
    }

    public static boolean isVisitor() {
        // Reads the stored visitor flag, which defaults to true when it was never saved.
        return new PreferenceHelper(MyApplication.getInstance().getAppContext()).getValue("visitor",
                true);
    }

    public static boolean isWjzPackage(Context context) {
        // Case-insensitive comparison of the running package name with a fixed id; a null context
        // gives false.
        return context != null && context.getPackageName().equalsIgnoreCase("com.selravo.wjz");
    }

    /**
     * Requires both the login flag and a positive uid.
     */
    public static boolean isLoggedIn() {
        if (!UserInfoUtil.getInstance().ifLogin()) {
            return false;
        }
        if (UserInfoUtil.getInstance().getUid() <= 0) {
            return false;
        }
        return true;
    }

    public static boolean isActivityAlive(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        } else if (Build.VERSION.SDK_INT >= 17) {
            if (activity.isDestroyed()) {
                return false;
            }
        }
        return true;
    }

    public static String buildSessionKey() {
        // Joins the uid and today's date with a hyphen, so the key differs per user and per day.
        return UserInfoUtil.getInstance().getUid()+"-"+DateHelper.getTodayDate();
    }

    public static boolean isCurrentUserSheet() {
        UserSheetDb currentSheet = PresenterController.getInstance().getCurrentSheet();
        if (currentSheet != null) {
            // False when no sheet is selected or when it belongs to another uid.
            return currentSheet.getUid() == UserInfoUtil.getInstance().getUid();
        }
        return false;
    }


    /**
     * Time of the last allowed click on the elapsed-realtime clock, which does not jump when the
     * wall clock is changed; shared by all callers.
     */
    private static long lastClickTime;

    /**
     * Guards against double taps: false when the previous allowed click was less than 500 ms ago.
     */
    public static synchronized boolean isClickAllowed() {
        long now = android.os.SystemClock.elapsedRealtime();
        // Rejected clicks do not move lastClickTime, so a steady stream of taps is let through
        // once every 500 ms. Since lastClickTime starts at 0, the first call passes unless the
        // device booted less than 500 ms earlier.
        if (now - lastClickTime < 500) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
