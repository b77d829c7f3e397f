/*
 * Static entry point that starts crash, performance and network monitoring and sends error and
 * performance reports to the report manager. init reads a saved on/off switch and asks the server
 * for a fresh value, which only takes effect at the next init. If the saved switch is on, init
 * then sets up boot tracking, the report manager, the crash reporter, the lifecycle callbacks and
 * the monitors. sIsInit is set last, and every report method returns early until it is true, so
 * reports made before init, in the crash-reporter process, below API 14 or with the switch off are
 * dropped. Custom key-value data is kept here and merged into each custom-error report.
 */
package com.lanrovan.android.monitorsdk;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.lanrovan.android.SDKManager.compiler.annotation.BypassSystem;
import com.lanrovan.android.SDKManager.compiler.annotation.Init;
import com.lanrovan.android.SDKManager.compiler.annotation.Public;
import com.lanrovan.android.configsdk.ConfigSdk;
import com.lanrovan.android.configsdk.vo.WaxApp;
import com.lanrovan.android.configsdk.vo.WaxInfos;
import com.lanrovan.android.logsdk.LogManager;
import com.lanrovan.android.monitorsdk.config.MonitorConfig;
import com.lanrovan.android.monitorsdk.crash.ACRA;
import com.lanrovan.android.monitorsdk.crash.CrashListener;
import com.lanrovan.android.monitorsdk.crash.prefs.SharedPreferencesFactory;
import com.lanrovan.android.monitorsdk.data.MonitorField;
import com.lanrovan.android.monitorsdk.data.ReportData;
import com.lanrovan.android.monitorsdk.data.ReportField;
import com.lanrovan.android.monitorsdk.network.NetworkMonitor;
import com.lanrovan.android.monitorsdk.performance.ColdBootCheck;
import com.lanrovan.android.monitorsdk.performance.IAppBootListener;
import com.lanrovan.android.monitorsdk.performance.PerformanceMonitor;
import com.lanrovan.android.monitorsdk.report.ReportManager;
import com.lanrovan.android.monitorsdk.upload.IMonitorSuccListener;
import com.lanrovan.android.monitorsdk.upload.MonitorRequest;
import com.lanrovan.android.monitorsdk.utils.AcraLogDelegate;
import com.lanrovan.android.monitorsdk.utils.Log;
import com.lanrovan.android.monitorsdk.utils.MonitorUtils;
import com.lanrovan.android.monitorsdk.utils.Preconditions;
import com.lanrovan.android.monitorsdk.utils.ToastUtil;
import com.lanrovan.lib.common.sdk.SdkManager;
import com.lanrovan.lib.wacvolley.VolleyTools;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Monitor SDK入口类
 */
@Public(sdkName = "MonitorSDK")
@BypassSystem(packageName = "com.lanrovan.android.monitorsdk")
public class MonitorSDK {

    public static volatile boolean sIsInit;
    public static volatile boolean sIsOpen = true;
    public static String sPropertyFilePath;
    public static boolean sIsLargeHeap;     //总开关，是否用largeHeap
    public static boolean sIsHardWareAcce;   //关键页面是否有硬件加速
    public static short sBootAcitvityCount;   //键页面通过Activity个数
    public static boolean[] sBootCorrectAry; //启动链路中页面是否正确
    public static String[] sBootActivityAry; //启动路径页面列表
    public static long sLaunchTime; //启动时间
    public static Context sContext;
    public static short sBgCpuUseTreshold = 10; // 后台线程cpu占用阈值
    public static short sBgCpuUseTresholdTimes = 3; //后台线程cpu占用阈值超过的次数
    public static boolean sColdBoot = true; //冷启动、还是热启动， 默认冷启动
    public static ColdBootCheck sColdBootCheck;

    /**
     * Created in init before updateConfig runs, and holds the saved monitor_open flag.
     */
    private static SharedPreferences sSharePreferences;
    /**
     * Created in init and stays null if init returns before reaching the monitor setup.
     */
    private static PerformanceMonitor mPerformanceMonitor;

    /**
     * The map last given to putCustomData, held by reference and merged into each custom-error
     * report.
     */
    private static Map<String, String> sCustomData;
    public static final String HOST = "https://common.monitor.example";
    public static final String APP_SWITCH_URL = HOST + "/client/api/getPrism";
    public static final String LOG_URL = HOST + "/client/api/logs";

    @Init(sdkName = "MonitorSDK", methodName = "init", paramTypes = {Application.class, MonitorConfig.class})
    public static void init(Application application, final MonitorConfig config) {
        // Skips repeat calls, missing arguments and the crash-reporter process, whose name
        // contains :acra.
        if (sIsInit || config == null || application == null || isAcraProcess(application)) {
            return;
        }

        LogManager.setUploadUrl(LOG_URL);
        Log.sprintLog = config.getPrintLog();
        ToastUtil.showToast = config.getShowToast();

        long start = System.currentTimeMillis();
        sSharePreferences = new SharedPreferencesFactory(application, null).create();
        // The switch saved by an earlier updateConfig, which defaults to on at first launch.
        sIsOpen = sSharePreferences.getBoolean("monitor_open", true);
        // 更新前保存的开关状态
        boolean isOpen = sIsOpen;

        //更新信息
        updateConfig(application);


        // Uses the value captured before updateConfig. The server answer arrives asynchronously
        // and is only saved for the next launch, and a switch-off made synchronously inside
        // updateConfig also waits until then.
        if (!isOpen) {
            return;
        }

        // registerActivityLifecycleCallbacks needs API 14. Below that level sIsInit stays false
        // and all reports are ignored.
        if (Build.VERSION.SDK_INT >= 14) {

            // Must be set before setBootEndActivity, which reads it to find the launcher activity.
            sContext = application;

            //启动页面配置
            setBootEndActivity(config.getAppStartTime(), config.getBootActivities());

            ApplicationInfo applicationInfo = application.getApplicationInfo();
            //largeHeap
            if ((applicationInfo.flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0) {
                sIsLargeHeap = true;
            }
            //acceleration
            if ((applicationInfo.flags & ApplicationInfo.FLAG_HARDWARE_ACCELERATED) != 0) {
                sIsHardWareAcce = true;
            }

            File file = application.getExternalFilesDir("");
            if (file != null) {
                sPropertyFilePath = file.getAbsolutePath();
            } else {
                // Used when getExternalFilesDir returns null, for example when external storage is
                // unavailable.
                sPropertyFilePath = "/sdcard/Android/data/" + application.getPackageName() + "/files";
            }


            //创建Report对象
            ReportManager.getInstance().init(config, application);


            //是否关注异常
            if (config.containField(MonitorField.MONITOR_APP_CRASH)) {
                // Crash capture and its default custom fields are set up only when crash
                // monitoring is requested.
                ACRA.setLog(new AcraLogDelegate());
                ACRA.DEV_LOGGING = SdkManager.getInstance().getAppInfo().isDebugMode();
                ACRA.init(application, config.getCrashConfig());

                initCustomData();
            }

            //性能相关
            //记录启动耗时，页面耗时和页面切换信息
            ActivityLifeCycleCallback activityLifeCycleCallback = new ActivityLifeCycleCallback(application);
            application.registerActivityLifecycleCallbacks(activityLifeCycleCallback);

            //启动线程检测
            mPerformanceMonitor = new PerformanceMonitor(application, activityLifeCycleCallback);
            // Built from the lifecycle callback created above, so it has to come after that object
            // exists.
            mPerformanceMonitor.start();

            //网络相关

            if (config.containField(MonitorField.MONITOR_NETWORK)) {
                NetworkMonitor networkMonitor = new NetworkMonitor(application, config.getNetMonitorConfig());
                networkMonitor.start();
            }

            Log.d("PerformanceMonitor", "init time:" + (System.currentTimeMillis() - start));
            // Set last, so no report is accepted until every monitor above is in place.
            sIsInit = true;
        }
    }

    /**
     * Finds this process by pid in the running-process list and tests its name. Any failure, such
     * as a null list, gives false, and init then proceeds.
     */
    private static boolean isAcraProcess(Context context) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (mActivityManager == null) {
                return false;
            }

            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    if (appProcess.processName != null) {
                        return appProcess.processName.contains(":acra");
                    }
                }
            }

        } catch (Throwable ignore) {
        }

        return false;
    }


    /**
     * Refreshes the monitor_open switch. With no wax info or no app entry it turns monitoring off
     * at once; otherwise it sends an asynchronous GET whose answer updates sIsOpen and the saved
     * flag. It expects init to have created sSharePreferences first, and every error is swallowed.
     */
    public static void updateConfig(Context context) {
        try {
            WaxInfos waxInfos = ConfigSdk.getWaxInfos();
            if (waxInfos == null) {
                sIsOpen = false;
                SharedPreferences.Editor editor = sSharePreferences.edit();
                editor.putBoolean("monitor_open", false);
                editor.commit();
                return;
            }

            WaxApp waxApp = waxInfos.getWaxApp();
            if (waxApp == null) {
                sIsOpen = false;
                SharedPreferences.Editor editor = sSharePreferences.edit();
                editor.putBoolean("monitor_open", false);
                editor.commit();
                return;
            }

            // For an app named demo at version 2.0 this gives the getPrism URL with
            // ?name=demo&version=2.0&os=android appended.
            String url = String.format("%s?name=%s&version=%s&os=android", APP_SWITCH_URL, waxApp.getName(), waxApp.getVersion());

            MonitorRequest monitorRequest = new MonitorRequest(Request.Method.GET, url, null);
            monitorRequest.setMonitorSuccListener(new IMonitorSuccListener() {
                @Override
                public void onSuccess(NetworkResponse response) {
                    if (response == null) {
                        return;
                    }
                    byte[] resData = response.data;
                    if (resData == null) {
                        return;
                    }
                    String result = new String(resData);

                    try {
                        JSONObject jsonObject = new JSONObject(result);

                        // optInt yields 0 for a missing key, so a body without code counts as
                        // success. For example, code 0 with status 0 turns monitoring off, code 0
                        // with status 1 turns it on, code 1 changes nothing, and unparsable JSON
                        // is ignored.
                        int iCode = jsonObject.optInt("code");

                        if (iCode == 0) {
                            int errorCode = jsonObject.optInt("status");
                            if (errorCode == 0) {
                                sIsOpen = false;
                                SharedPreferences.Editor editor = sSharePreferences.edit();
                                editor.putBoolean("monitor_open", false);
                                editor.commit();
                            } else {
                                sIsOpen = true;
                                SharedPreferences.Editor editor = sSharePreferences.edit();
                                editor.putBoolean("monitor_open", true);
                                editor.commit();
                            }
                        }
                    } catch (JSONException jsonException) {
                    }
                }
            });
            VolleyTools.getDefaultRequestQueue().add(monitorRequest);

        } catch (Throwable throwable) {
        }

    }


    /**
     * Sets the boot path to the single launcher activity, with a correctness flag array of the
     * same length, records the launch time and starts the cold-boot checker. When no launcher
     * activity is found, the boot arrays keep their previous values.
     */
    private static void setBootEndActivity(long launchTime, String[] bootEndActivity) {


        String launcherActivity = MonitorUtils.getLauncherActivity(sContext);
        if (!TextUtils.isEmpty(launcherActivity)) {
            Log.d("MonitorSDK", "LauncherActivity : " + launcherActivity);
            sBootActivityAry = new String[]{launcherActivity};
            sBootAcitvityCount = (short) sBootActivityAry.length;
            sBootCorrectAry = new boolean[sBootAcitvityCount];
        }

        // A launchTime of 0 or less falls back to the current time.
        if (launchTime <= 0) {
            sLaunchTime = System.currentTimeMillis();
        } else {
            // 传入启动时间
            sLaunchTime = launchTime;
        }

        sColdBootCheck = new ColdBootCheck();
        sColdBootCheck.startChecker();
    }


    /**
     * Ignored before init. The map itself is stored, so passing null or an empty map removes extra
     * data from later reports. Each entry is also pushed into the crash reporter's custom data.
     */
    public static void putCustomData(Map<String, String> customData) {
        if (!sIsInit) {
            return;
        }

        sCustomData = customData;
        if (sCustomData == null || sCustomData.isEmpty()) {
            return;
        }

        Set<String> keys = sCustomData.keySet();
        if (keys == null || keys.isEmpty()) {
            return;
        }
        for (String key : keys) {
            String value = sCustomData.get(key);
            if(ACRA.getErrorReporter() != null) {
                ACRA.getErrorReporter().putCustomData(key, value);
            }
        }
    }

    /**
     * Seeds the crash reporter with UID, PLATFORM and ERROR_TYPE=appCrash, and ignores any
     * failure.
     */
    private static void initCustomData()  {
        try {
            if(ACRA.getErrorReporter() != null) {
                ACRA.getErrorReporter().putCustomData("UID", String.valueOf(SdkManager.getInstance().getAppInfo().getUserUUID()));
                ACRA.getErrorReporter().putCustomData("PLATFORM", String.valueOf(SdkManager.getInstance().getPlatform()));
                ACRA.getErrorReporter().putCustomData("ERROR_TYPE", "appCrash");
            }
        }catch (Throwable throwable){
        }
    }

    /**
     * 报告异常
     *
     * @param errorType 错误类型, 由业务方接入
     * @param throwable 需要报告上来的异常对象
     */
    public static void report(String errorType, Throwable throwable) {
        if (!sIsInit) {
            return;
        }
        // Business reports are never silent, so IS_SILENT is false.
        report(errorType, throwable, false);
    }


    /**
     * Builds a custom-error report from the throwable, with IS_SILENT recording whether it came
     * from a bypass-package crash. The defaults go into the map first and sCustomData after, so a
     * caller key such as UID replaces the default value.
     */
    public static void report(String errorType, Throwable throwable, boolean isBypassSystem) {
        if (!sIsInit) {
            return;
        }
        Log.i("MonitorSDK", "errorType:" + errorType);
        Preconditions.checkNotNull(errorType, "errorType must not be empty");

        ReportData data = new ReportData(throwable);

        data.put(ReportField.MONITOR_TYPE, errorType);
        data.put(ReportField.IS_SILENT, String.valueOf(isBypassSystem));
        Map<String, String> tempCustomData = new HashMap<>();
        tempCustomData.put("ERROR_TYPE", errorType);
        tempCustomData.put("UID", String.valueOf(SdkManager.getInstance().getAppInfo().getUserUUID()));
        tempCustomData.put("PLATFORM", String.valueOf(SdkManager.getInstance().getPlatform()));
        if(sCustomData != null && !sCustomData.isEmpty()) {
            tempCustomData.putAll(sCustomData);
        }
        ReportManager.getInstance().report(MonitorField.MONITOR_CUSTOM_ERROR, data, tempCustomData);
    }

    public static void report(String errorType) {
        if (!sIsInit) {
            return;
        }
        Preconditions.checkNotNull(errorType, "errorType must not be empty");
        // Delegates with empty content, so the report lands in the performance category.
        report(errorType, "");
    }

    /**
     * 报告异常
     *
     * @param errorType 错误类型, 由业务方接入
     * @param content   附加内容，里面可以包含更详细的错误信息
     */
    public static void report(String errorType, String content) {
        if (!sIsInit) {
            return;
        }
        Preconditions.checkNotNull(errorType, "errorType must not be empty");

        // Unlike the throwable overloads, this sends to the performance category and passes no
        // custom data.
        ReportData data = new ReportData();
        data.put(ReportField.MONITOR_TYPE, errorType);
        data.put(ReportField.CONTENT, content);
        ReportManager.getInstance().report(MonitorField.MONITOR_PERFORMANCE, data, null);
    }

    public static void report(ReportData reportData) {
        if (!sIsInit) {
            return;
        }
        ReportManager.getInstance().report(MonitorField.MONITOR_PERFORMANCE, reportData, null);
    }


    /**
     * Not guarded by sIsInit. ExceptionProcessor.init calls it so it can receive crashes.
     */
    public static void setCrashListener(CrashListener crashListener) {
        ACRA.setCrashListener(crashListener);
    }

    public static void setAppBootListener(IAppBootListener appBootListener) {
        if (!sIsInit) {
            return;
        }
        if (mPerformanceMonitor != null) {
            mPerformanceMonitor.setAppBootListener(appBootListener);
        }
    }
}
