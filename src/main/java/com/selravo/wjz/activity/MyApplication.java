/*
 * Application subclass that builds the application component and the SDK host-info callbacks in
 * attachBaseContext, then in onCreate publishes the stored privacy and tourist flags and wires the
 * database provider. The rest of startup (data listener, shake sensor, statistics, network
 * receiver, router component, services and the reflectively loaded InitDelegate) runs only once
 * the privacy agreement is accepted, and only in the process whose name equals the package name.
 * One DaoMaster and one DaoSession are created lazily and shared, and getDao maps a DAO class to
 * that session's DAO. The accelerometer callback turns a strong two-axis shake into a screenshot
 * and feedback flow when enabled.
 */
package com.selravo.wjz.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Vibrator;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.selravo.buyadvice.cache2.BuyAdviceVideoCache;
import com.selravo.wjz.agreement.AgreementHelper;
import com.selravo.wjz.basiclib.api.dataface.ApplicationDataListener;
import com.selravo.wjz.basiclib.api.holder.AppDataHolder;
import com.selravo.wjz.component.ApplicationComponent;
import com.selravo.wjz.component.ApplicationComponentImpl;
import com.selravo.wjz.componentservice.buyadvice.BuyAdviceService;
import com.selravo.wjz.componentservice.buyadvice.BuyAdviceTBService;
import com.selravo.wjz.componentservice.common.skyline.SkyLineManager;
import com.selravo.wjz.componentservice.router.ComponentRouter;
import com.selravo.wjz.componentservice.usercenter.UserCenterService;
import com.selravo.wjz.db.service.BaseService;
import com.selravo.wjz.di.AppModule;
import com.selravo.wjz.greendao.BudgetAdviceDbDao;
import com.selravo.wjz.greendao.CatalogDbDao;
import com.selravo.wjz.greendao.CountryExchangeDbDao;
import com.selravo.wjz.greendao.DaoMaster;
import com.selravo.wjz.greendao.DaoSession;
import com.selravo.wjz.greendao.ExchangeRateDbDao;
import com.selravo.wjz.greendao.SheetCatalogDbDao;
import com.selravo.wjz.greendao.SheetTempleteDbDao;
import com.selravo.wjz.greendao.ThemeDbDao;
import com.selravo.wjz.greendao.UserBillBudgetDbDao;
import com.selravo.wjz.greendao.UserBillDbDao;
import com.selravo.wjz.greendao.UserBudgetDbDao;
import com.selravo.wjz.greendao.UserMemberDbDao;
import com.selravo.wjz.greendao.UserPayChannelDbDao;
import com.selravo.wjz.greendao.UserSheetCatalogDbDao;
import com.selravo.wjz.greendao.UserSheetChildDbDao;
import com.selravo.wjz.greendao.UserSheetDbDao;
import com.selravo.wjz.greendao.UserSheetShareDbDao;
import com.selravo.wjz.home.di.ParserModule;
import com.selravo.wjz.home.util.ComponentManager;
import com.selravo.wjz.home.util.api.ICardParser;
import com.selravo.wjz.home.util.api.INewDemoParser;
import com.selravo.wjz.model.HpUser;
import com.selravo.wjz.module_component.buyadvice.BuyAdviceTBServiceImpl;
import com.selravo.wjz.module_component.common.SkyLineTrackerImpl;
import com.selravo.wjz.module_component.usercenter.UserCenterServiceImpl;
import com.selravo.wjz.mvp.presenter.webview.base.NetworkConnectReceiver;
import com.selravo.wjz.op.main.NavUrlHandler;
import com.selravo.wjz.op.toast.DisplayUtil;
import com.selravo.wjz.picker.task.CompressFileCache;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.PreferenceHelper;
import com.selravo.wjz.utils.ScreenShotUtils;
import com.selravo.wjz.utils.ScreenUtils;
import com.selravo.wjz.utils.UserInfoUtil;
import com.luojilab.component.componentlib.router.Router;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.lanrovan.android.skyline.Skyline;
import com.lanrovan.android.skyline.SkylineConfig;
import com.lanrovan.lib.common.sdk.HostInfoExtractor;
import com.lanrovan.lib.common.sdk.HostInfoUpdater;
import com.lanrovan.lib.common.sdk.SdkManager;
import com.lanrovan.wjz.common.logger.LoggerManager;
import com.lanrovan.wjz.di.NetworkModule;
import com.lanrovan.wjz.c.prefs.SharedPrefsHelper;

import java.lang.reflect.Method;
import java.util.Iterator;

import org.greenrobot.greendao.AbstractDao;

/**
 * Registers itself as the ComponentManager provider in attachBaseContext and as the BaseService
 * DAO provider in onCreate, so neither role can be used before those callbacks run.
 */
public class MyApplication extends Application implements SensorEventListener, ApplicationDataListener, BaseService.DaoProvider, ComponentManager.IProvider {

    private static final String TAG = "MyApplication";

    public boolean sensorFlag = false;
    /**
     * Kept only in memory and exposed through the ApplicationDataListener getters and setters at
     * the end of the class, so both values return to their defaults on each process start.
     */
    public boolean directDown = false;
    public long screenLockTime = 0;

    /**
     * Assigned as the first step of attachBaseContext, so getInstance returns null only before
     * that point.
     */
    private static MyApplication instance;
    private DaoSession daoSession;
    private DaoMaster daoMaster;
    private SensorManager sensorManager;
    private Vibrator vibrator;
    /**
     * Gates onSensorChanged; when false, accelerometer events are dropped even though the listener
     * stays registered.
     */
    boolean shakeEnabled = false;
    /**
     * Set to true when a shake starts feedback, and stays true until setFeedbackStarted(false) is
     * called, so one shake starts at most one feedback flow.
     */
    boolean feedbackStarted = false;
    /**
     * Built once in initComponent; getComponent and the three parser or cache getters below return
     * or dereference it, so they need attachBaseContext to have run.
     */
    private static ApplicationComponent component;
    ScreenShotUtils screenShotUtils;

    /**
     * Read in onCreate, then used both to gate main-process setup and as the flush flag passed to
     * initStatistics.
     */
    boolean acceptPrivacy;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
        // Classes from secondary dex files can only be loaded after this runs. Any exception
        // stops startup, since later class loading could not succeed.
        try {
            MultiDex.install(base);
        } catch (Exception e) {
            throw new RuntimeException("MultiDex installation failed", e);
        }
        // The component is built before the SDK receives its host-info callbacks, because
        // getUserUUID in those callbacks dereferences the static component.
        initComponent(base);
        initHostInfo();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        long initStartStamp = System.currentTimeMillis();
        LoggerManager.withTag("启动优化排查").i("MyApplication初始化开始: %d", initStartStamp);

        // Both flags default to false, so a fresh install starts with privacy not accepted and
        // tourist mode off, which skips all consent-dependent setup below.
        acceptPrivacy = new SharedPrefsHelper(getContext()).get("ACCEPT_PRIVACY_AGREEMENT", false);
        boolean touristMode = new SharedPrefsHelper(getContext()).get("IS_TOURIST_MODE", false);
        AgreementHelper.INSTANCE.setAcceptPrivacy(acceptPrivacy);
        AgreementHelper.INSTANCE.setTouristMode(touristMode);
        SdkManager.getInstance().setAuthorize(acceptPrivacy);
        // The stack registers itself with ViewManagerHolder, so Base pushes every screen from the first on.
        ActivityStackManager.getInstance();

        // Runs whether or not privacy was accepted, so database access through BaseService works
        // from the first screen; it also opens the writable database here.
        initDaoProvider();

        if (acceptPrivacy) {
            initOnMainProcess();
            try {
                // The delegate is resolved by name, and any failure, whether the class is absent,
                // the method is missing, or init throws, is only printed, so startup continues.
                // The Class object is passed as the receiver, which Method.invoke ignores for a
                // static method.
                Class<?> delegate = Class.forName("com.selravo.wjz.activity.InitDelegate");
                Method method = delegate.getDeclaredMethod("init", Application.class);
                method.invoke(delegate, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        LoggerManager.withTag("启动优化排查").i("MyApplication初始化结束，总耗时: %d", System.currentTimeMillis() - initStartStamp);
    }

    /**
     * Registers on the application context, so the receiver keeps receiving connectivity-change
     * broadcasts for as long as the process runs.
     */
    private void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        BroadcastReceiver receiver = new NetworkConnectReceiver();
        getAppContext().registerReceiver(receiver, intentFilter);
    }

    /**
     * Runs the setup only when a running-process entry has this process's pid and a name equal to
     * the package name, so secondary processes skip every step. If the process list is null, or no
     * entry matches, nothing runs; the break keeps it to one run per call.
     */
    public void initOnMainProcess() {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        String pn = getAppContext().getPackageName();
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : am.getRunningAppProcesses()) {
                if (processInfo != null && processInfo.pid == pid && TextUtils.equals(processInfo.processName, pn)) {
                    initDataListener();

                    LoggerManager.setDebuggable(false);
                    LoggerManager.withTag(TAG).i("==> displayMetrics:" + DisplayUtil.getDisplayMetrics(getAppContext()));

                    registerShakeSensor();

                    // From onCreate this passes true, because the call sits inside the
                    // acceptPrivacy check.
                    initStatistics(acceptPrivacy);

                    registerNetworkReceiver();

                    registerRouterComponent();

                    registerServices();
                    break;
                }
            }
        }
    }

    private void registerRouterComponent() {
        Router.registerComponent("com.selravo.usercenter.applike.UserCenterAppLike");
    }

    /**
     * Returns at once unless the statistics_status preference is true (default false), so
     * analytics stay off until that flag is stored. Otherwise it initialises the tracker with the
     * app name and server, then chooses the flush policy from isInitDataCollect. It reads the
     * singleton's context, so it needs attachBaseContext to have run.
     */
    public static void initStatistics(boolean isInitDataCollect) {
        if (! PreferenceHelper.getInstance(MyApplication.getInstance().getAppContext()).getValue("statistics_status", false)) {
            return;
        }
        SkylineConfig config = new SkylineConfig();
        config.setDebug(false);
        config.setAppName("微记账app");
        config.setDebug(false);
        config.setServerUrl("https://log.example/sensor/sa?project=wjz");
        Skyline.init(config);
        if (!isInitDataCollect) {
            // 执行不立即发送数据
            SensorsDataAPI.sharedInstance().setFlushNetworkPolicy(0);
        } else {
            // 3G、4G、WiFi 下发送数据
            SensorsDataAPI.sharedInstance().setFlushNetworkPolicy(14);
        }
    }

    /**
     * Each implementation is keyed by its interface's simple class name, so a lookup must use the
     * same getSimpleName string. Three go to ComponentRouter, while the BuyAdviceService one goes
     * to Router.
     */
    private void registerServices() {
        ComponentRouter.getInstance().addService(BuyAdviceTBService.class.getSimpleName(), new BuyAdviceTBServiceImpl());
        ComponentRouter.getInstance().addService(SkyLineManager.class.getSimpleName(), new SkyLineTrackerImpl());
        ComponentRouter.getInstance().addService(UserCenterService.class.getSimpleName(), new UserCenterServiceImpl());
        Router.getInstance().addService(BuyAdviceService.class.getSimpleName(), new BuyAdviceVideoCache());
    }

    /**
     * Makes this object the AppDataHolder listener, which is served by the screenLockTime and
     * directDown overrides at the end of the class.
     */
    private void initDataListener() {
        AppDataHolder.getInstance().setListener(this);
    }

    /**
     * The network module receives the API host, version name, time-zone offset, package id,
     * platform, a fixed client code, market code, device id, model, OS release and display info.
     * Registering as ComponentManager provider afterwards makes the getCardParser,
     * getNewDemoParser and getFilePrefsManager calls delegate to this component.
     */
    private void initComponent(Context context) {
        component = ApplicationComponentImpl.builder()
                .appModule(new AppModule(this))
                .parserModule(new ParserModule())
                .networkModule(new NetworkModule(com.selravo.wjz.api.imp.ApiUrls.apiHost,
                        ScreenUtils.getVersionName(),
                        DateHelper.getTimeZoneOffsetString(),
                        "com.selravo.wjz",
                        "android",
                        "141",
                        SdkManager.getInstance().getMarketCode(),
                        ScreenUtils.getDeviceId(),
                        Build.MODEL, Build.VERSION.RELEASE,
                        ScreenUtils.getDisplayInfo(context)))
                .build();
        ComponentManager.getInstance().setProvider(this);
    }

    public static ApplicationComponent getComponent() {
        return component;
    }

    /**
     * Stores sensorManager and vibrator so that resume, pause and onSensorChanged can reuse them;
     * until this runs both stay null, which is why those methods check for null.
     */
    protected void registerShakeSensor() {
        sensorManager = (SensorManager) getAppContext().getSystemService(SENSOR_SERVICE);
        vibrator = (Vibrator) getAppContext().getSystemService(VIBRATOR_SERVICE);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * The provider is registered first; the master and session are then created eagerly, so the
     * first DAO request does not have to open the database.
     */
    private void initDaoProvider() {
        BaseService.setDaoProvider(this);

        daoMaster = getDaoMaster();
        daoSession = getDaoSession();
    }

    private void initHostInfo() {
        SdkManager.getInstance().init(this, new HostInfoExtractor() {
            @Override
            public String getToken() {
                // A missing token is reported to the SDK as an empty string rather than null.
                String token = UserInfoUtil.getInstance().getWacUserToken();
                return token == null ? "" : token;
            }

            @Override
            public boolean isDebugMode() {
                return false;
            }

            @Override
            public boolean isLogged() {
                // Counts as logged in only when the user flag is set and the token is non-empty; a
                // logged-in flag with an empty token returns false.
                return UserInfoUtil.getInstance() != null &&
                        (UserInfoUtil.getInstance().ifLogin() && !TextUtils.isEmpty(UserInfoUtil.getInstance().getWacUserToken()));
            }

            @Override
            public String getUserUUID() {
                // Derives the id from the current uid through the component's UUID provider, so it
                // depends on initComponent having run first.
                return component.getUUIDProvider().getKey(UserInfoUtil.getInstance().getUid());
            }

            @Override
            public String getReToken() {
                return "noToken";
            }

            @Override
            public long getUserID() {
                return 0;
            }

            @Override
            public String getPushID() {
                return null;
            }

            @Override
            public String getAppEngNameWithVersion() {
                return null;
            }

            @Override
            public String getSDCardUUID() {
                return null;
            }
        }, new HostInfoUpdater() {
            @Override
            public void tokenFailed(int i, String s) {

            }

            @Override
            public void printException(Throwable throwable) {

            }
        });
    }

    /**
     * 取得DaoMaster
     */
    public synchronized DaoMaster getDaoMaster() {
        // The method lock already serialises callers on this instance; the inner class lock adds a
        // second guard. Only the first call opens the database, and later calls return the same
        // master.
        if (daoMaster == null) {
            synchronized (DaoMaster.class) {
                if (daoMaster == null) {
                    DaoMaster.DevOpenHelper helper = DaoMaster.DevOpenHelper.getInstance();
                    daoMaster = new DaoMaster(helper.getWritableDatabase());
                }
            }
        }
        return daoMaster;
    }

    /**
     * 取得DaoSession
     */
    @Override
    public synchronized DaoSession getDaoSession() {
        // Creates the session once from the shared master, so every DAO returned by getDao belongs
        // to the same session.
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster();
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

    /**
     * 返回上下文
     */
    @Override
    public Context getAppContext() {
        return getApplicationContext();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Dropped early while shake is disabled, before any sensor type check.
        if (!shakeEnabled) {
            return;
        }
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                float[] values = event.values;
                // Both axes must exceed 12 in magnitude in the same event: x = 13 and y = -14
                // passes, while x = 13 and y = 5 does not.
                if ((Math.abs(values[0]) > 12.f) && Math.abs(values[1]) > 12.f) {
                    if (feedbackStarted) {
                        return;
                    }
                    PreferenceHelper helper = new PreferenceHelper(getAppContext());
                    HpUser user = UserInfoUtil.getInstance().getUserData();
                    // Feedback also needs the shake_feedback preference to equal 1 (default 0) and
                    // non-null user data; otherwise the shake is ignored and feedbackStarted stays
                    // false.
                    if (helper.getValue("shake_feedback", 0) == 1 && user != null) {
                        screenShotUtils = ScreenShotUtils.getInstance(ActivityStackManager.getInstance().getTopActivity());
                        screenShotUtils.excute();
                        // Set before vibrating and starting feedback, so further shake events
                        // return at the check above while the flow is running.
                        feedbackStarted = true;
                        if (vibrator != null) {
                            vibrator.vibrate(300);
                        }
                        screenShotUtils.startFeedBack();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    public void setShakeEnabled(boolean shakeEnabled) {
        this.shakeEnabled = shakeEnabled;
    }

    public void setFeedbackStarted(boolean status) {
        this.feedbackStarted = status;
    }

    public void resumeSensorListener() {
        // Does nothing until registerShakeSensor has run, which only happens after privacy
        // acceptance in the main process.
        if (sensorManager != null) {
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void pauseSensorListener() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public AbstractDao getDao(Class<? extends AbstractDao> clz) {
        // Matches the requested class by identity against each session DAO; any class not listed
        // yields null, so callers must pass one of these exact DAO classes.
        DaoSession session = getDaoSession();
        if (clz == BudgetAdviceDbDao.class) {
            return session.getBudgetAdviceDbDao();
        } else if (clz == UserBillDbDao.class) {
            return session.getUserBillDbDao();
        } else if (clz == CatalogDbDao.class) {
            return session.getCatalogDbDao();
        } else if (clz == CountryExchangeDbDao.class) {
            return session.getCountryExchangeDbDao();
        } else if (clz == ExchangeRateDbDao.class) {
            return session.getExchangeRateDbDao();
        } else if (clz == SheetCatalogDbDao.class) {
            return session.getSheetCatalogDbDao();
        } else if (clz == SheetTempleteDbDao.class) {
            return session.getSheetTempleteDbDao();
        } else if (clz == ThemeDbDao.class) {
            return session.getThemeDbDao();
        } else if (clz == UserBillBudgetDbDao.class) {
            return session.getUserBillBudgetDbDao();
        } else if (clz == UserBillDbDao.class) {
            return session.getUserBillDbDao();
        } else if (clz == UserBudgetDbDao.class) {
            return session.getUserBudgetDbDao();
        } else if (clz == UserMemberDbDao.class) {
            return session.getUserMemberDbDao();
        } else if (clz == UserPayChannelDbDao.class) {
            return session.getUserPayChannelDbDao();
        } else if (clz == UserSheetCatalogDbDao.class) {
            return session.getUserSheetCatalogDbDao();
        } else if (clz == UserSheetChildDbDao.class) {
            return session.getUserSheetChildDbDao();
        } else if (clz == UserSheetDbDao.class) {
            return session.getUserSheetDbDao();
        } else if (clz == UserSheetShareDbDao.class) {
            return session.getUserSheetShareDbDao();
        } else {
            return null;
        }

    }

    @Override
    public ICardParser getCardParser() {
        return getComponent().getCardParser();
    }

    @Override
    public INewDemoParser getNewDemoParser() {
        return getComponent().getNewDemoParser();
    }

    @Override
    public CompressFileCache getFilePrefsManager() {
        return getComponent().getFilePrefsManager();
    }

    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onTerminate() {
        super.onTerminate();
        // 注销
        NavUrlHandler.getInstance().unregister();
    }

    @Override
    public long getScreenLockTime() {
        return screenLockTime;
    }

    @Override
    public void setScreenLockTime(long screenLockTime) {
        this.screenLockTime = screenLockTime;
    }

    @Override
    public boolean getDirectDown() {
        return directDown;
    }

    @Override
    public void setDirectDown(boolean directDown) {
        this.directDown = directDown;
    }
}
