/*
 * Runs startup setup for the application once; a static flag makes repeated init calls return at
 * once. Main-process work, covering build config, logging, several SDKs, the cookie utility, an
 * app-active report for a stored user, payment config and notification channels, runs only when
 * the current pid matches a running process named after the package. Activity lifecycle callbacks
 * and the common launcher SDK are set up afterwards whether or not that main-process check passed.
 */
package com.selravo.wjz.activity;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.jalvotra.point.PointSdk;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.ApiCookieUtil;
import com.selravo.wjz.broadcast_receiver.NotificationChannels;
import com.selravo.wjz.common.AppLifecycleHandler;
import com.selravo.wjz.op.toast.DisplayUtil;
import com.selravo.wjz.sdk.planck.PlanckManager;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.UserInfoUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.lanrovan.android.kumquatpaysdk.KumquatPayConfig;
import com.lanrovan.android.neutron.NeutronManage;
import com.lanrovan.android.sdkpay.middleware.PayConfig;
import com.lanrovan.android.prismclient.PrismClient;
import com.lanrovan.android.prismmonitorclient.PrismMonitor;
import com.lanrovan.android.rxactivityresult.RxActivityResult;
import com.lanrovan.android.trinityinit.TrinityInitializer;
import com.lanrovan.android.wind.WindLauncher;
import com.lanrovan.lib.common.sdk.SdkManager;
import com.lanrovan.wjz.common.logger.LoggerManager;

import java.util.ArrayList;
import java.util.List;

public class InitDelegate {

    public static final String TAG = "com.selravo.wjz.activity.InitDelegate";
    /**
     * Set before any setup runs, so if an exception is thrown part-way, the flag stays true and
     * later calls still return early.
     */
    public static boolean initialized = false;


    @Keep
    public static void init(Application application) {
        if (initialized) {
            return;
        }
        initialized = true;

        // Main-process setup may return early, but the lifecycle callbacks and common SDK below
        // are registered regardless.
        initMainProcess(application);

        registerLifecycleCallbacks(application, new AppLifecycleHandler());
        initCommonSdk();
    }


    private static void initPrismClients() {
        // 注册 prism
        PrismClient.getInstance().init();
        PrismMonitor.getInstance().init();
    }

    private static void initPointSdk() {
        // 注册点传
        PointSdk.init(true, null, "YOUR_POINT_APP_KEY");

    }

    private static void initKumquatPay() {
        // 橘子分期初始化
        KumquatPayConfig.setLoggingEnabled(false);
        KumquatPayConfig.validateConfig();
        // Its web bridges (pay, order) for the pages that take payments.
        PayConfig.registerBridges();
    }

    /**
     * 初始化主进程
     */
    private static void initMainProcess(Application application) {
        int currentPid = android.os.Process.myPid();

        ActivityManager am = ((ActivityManager) application.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE));
        // If the system cannot report running processes, all main-process setup is skipped.
        if (am == null || am.getRunningAppProcesses() == null) {
            return;
        }
        boolean isInit = false;
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfoList) {
            // Only the process named exactly after the package matches. For example,
            // "com.selravo.wjz" matches, while a secondary process such as "com.selravo.wjz:push"
            // does not.
            if (processInfo != null && processInfo.pid == currentPid && TextUtils.equals(processInfo.processName, application.getApplicationContext().getPackageName())) {
                isInit = true;
                break;
            }
        }
        if (!isInit) {
            return;
        }

        // First step of main-process setup, run before logging and SDK setup.
        MyApplication.getComponent().getBuildConfigHolder().init();

        LoggerManager.setDebuggable(false);

        LoggerManager.withTag(TAG).i("==> displayMetrics:" + DisplayUtil.getDisplayMetrics(application.getApplicationContext()));

        // 初始化相关 sdk
        initSdks(application);
        AppUtil.initApp();
        // 提前初始化需要使用的类
        initApiUtil(application);
        // The cookie utility is set up just before this, ahead of the app-active request.
        initApiForUser(application);
        initKumquatPay();
        // 注册广播接收者
        registerReceivers(application);
    }

    private static void initSdks(Application application) {
        initPointSdk();
        initTrinityAndNeutron();
        initPrismClients();
        RxActivityResult.init(application);
        PlanckManager.getInstance().init();
        //3G、4G 和 WiFi 情况上传sensorsdata
        SensorsDataAPI.sharedInstance().setFlushNetworkPolicy(SensorsDataAPI.NetworkType.TYPE_3G | SensorsDataAPI.NetworkType.TYPE_4G | SensorsDataAPI.NetworkType.TYPE_WIFI);
    }

    private static void initTrinityAndNeutron() {
        TrinityInitializer.init();
        NeutronManage.getInstance().init();
    }

    private static void initApiUtil(Application application) {
        ApiCookieUtil.getInstance().init();
    }

    private static void initApiForUser(Application application) {
        if (UserInfoUtil.getInstance().getUser() != null) {
            // Sent only when a user is stored, with the application's hash code as the argument.
            ApiInterfaceMethods.postAppActive(application.hashCode());
        }
    }

    private static void registerReceivers(Application application) {
        // Creates two notification channels, one for bill notices and one for general notices.
        NotificationChannels.Companion.createChannel(application.getApplicationContext(), NotificationChannels.Companion.getBillNoticeChannel());
        NotificationChannels.Companion.createChannel(application.getApplicationContext(), NotificationChannels.Companion.getWjzNoticeChannel());
    }

    private static void initCommonSdk() {
        // SdkManager is given launcher classes rather than instances; WindLauncher is the only one
        // listed.
        List launchers = new ArrayList<>();
        launchers.add(WindLauncher.class);
        SdkManager.getInstance().startLaunchers(launchers);
    }

    /**
     * Public so other code can add callbacks; init uses it with a new AppLifecycleHandler.
     */
    public static void registerLifecycleCallbacks(Application application, Application.ActivityLifecycleCallbacks autoClearActivityManager) {
        application.registerActivityLifecycleCallbacks(autoClearActivityManager);
    }
}
