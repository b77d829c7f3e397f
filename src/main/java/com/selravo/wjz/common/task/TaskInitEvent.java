/*
 * Runs app-start initialization on an AsyncTask worker thread, then reports a launch status code
 * back on the main thread. The background step sets up user info, clears the in-memory cache,
 * pre-initializes QbSdk, migrates preferences and caches cover images after a version upgrade, and
 * initializes PresenterController. It then derives the status from login state, stored cookies and
 * the current sheet id. onPostExecute hands that status to PresenterController and calls the
 * finish callback, so setEventFinishCallback has to be called before execute.
 */
package com.selravo.wjz.common.task;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.AsyncTask;

import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.api.util.OkHttpUtil;
import com.selravo.wjz.custom_interface.TaskEvent;
import com.selravo.wjz.custom_interface.TaskFinish;
import com.selravo.wjz.home.util.ComponentManager;
import com.selravo.wjz.logic.PromptPointUtil;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.utils.AppSettingUtil;
import com.selravo.wjz.utils.DrawableUtil;
import com.selravo.wjz.utils.HardwareUtil;
import com.selravo.wjz.utils.MemoryDataCache;
import com.selravo.wjz.utils.StoragePaths;
import com.lanrovan.wjz.c.prefs.SharedPrefsHelper;
import com.selravo.wjz.utils.UserInfoUtil;
import com.selravo.wjz.utils.AppUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.smtt.sdk.QbSdk;
import com.lanrovan.wjz.common.logger.LogUtil;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import okhttp3.Cookie;

/**
 * 类名描述：APP启动初始化耗时任务启动
 */
public class TaskInitEvent implements TaskEvent
{

    /**
     * Receives this task from onPostExecute once the launch status has been stored on
     * PresenterController.
     */
    private TaskFinish<TaskEvent> finishCallback;

    @Override
    public void setEventFinishCallback(TaskFinish<TaskEvent> event)
    {
        this.finishCallback = event;
    }

    @Override
    public void execute()
    {
        runInitTasks();
    }

    /**
     * 启动耗时异步任务
     */
    @SuppressLint("StaticFieldLeak")
    private void runInitTasks()
    {
        // Slow work runs in doInBackground and the UI-facing steps in onPostExecute. The anonymous
        // AsyncTask keeps a reference to this TaskInitEvent until it finishes, which is why the
        // StaticFieldLeak lint warning is suppressed.
        new AsyncTask<Void, Integer, Integer>()
        {

            @Override
            protected Integer doInBackground(Void... params)
            {
                //断点排查耗时任务
                long start = System.currentTimeMillis();
                LogUtil.tag("启动优化排查").i("TaskInitEvent开始: %d", start);
                UserInfoUtil.getInstance().init();
                MemoryDataCache.clearCache();

                // QbSdk pre-init and the preference migration both run before
                // PresenterController.init, so the controller starts after any upgrade cleanup has
                // happened.
                QbSdk.preInit(MyApplication.getInstance().getAppContext());
                migrateAndCacheCovers();

                PresenterController.getInstance().init();
                // -1 is the default result and is kept in two cases: a logged-in user with no
                // cookies, and a logged-out user who is not a visitor.
                int launchStatus = -1;
                if (UserInfoUtil.getInstance().ifLogin())
                {
                    //查看是否有cookie
                    List<Cookie> cookies = OkHttpUtil.getCookies();
                    // For example, a logged-in user with 2 stored cookies gets 0, while a null or
                    // empty cookie list gives -1.
                    launchStatus = cookies != null && cookies.size() != 0 ? 0 : -1;
                }
                else
                {
                    boolean ifShowLogin = AppUtil.isVisitor();
                    if (ifShowLogin)
                    {
                        long usId = PresenterController.getInstance().getSheetId();
                        // A visitor whose current sheet id is 0 gets -3. Any other sheet id gives
                        // -2.
                        launchStatus = usId == 0L ? -3 : -2;
                    }
                }
                LogUtil.tag("启动优化排查").i("TaskInitEvent结束，耗时: %d", (System.currentTimeMillis() - start));
                return launchStatus;
            }

            @Override
            protected void onPostExecute(Integer launchStatus)
            {
                // Login is checked again here on the main thread, so login data is refreshed only
                // if the user is still logged in when the result arrives.
                if (launchStatus == 0 && UserInfoUtil.getInstance().ifLogin())
                {
                    PresenterController.getInstance().refreshLoginData();
                }
                // The status is stored before the callback fires, so anything the callback
                // triggers can already read it from the controller.
                PresenterController.getInstance().setLaunchStatus(launchStatus);
                finishCallback.finish(TaskInitEvent.this);
            }
        }.execute();
    }

    /**
     * Works only when the version_code stored in "app_setting" is lower than the installed version
     * code. For example, stored 17 and current 21 runs both the "<18" and "<20" removals but does
     * not evict cached covers, because 17 is outside 19..20. AppSettingUtil.getInstance() at the
     * end runs on every call, upgrade or not.
     */
    private static final void migrateAndCacheCovers()
    {
        SharedPrefsHelper appSP = new SharedPrefsHelper(MyApplication.getInstance().getAppContext(), "app_setting");
        // Defaults to 0 when the key is absent, so a fresh install is treated as an upgrade and
        // runs every branch below.
        int versionLastTime = appSP.get("version_code", 0);
        int currentVersion = HardwareUtil.getVersionCode(MyApplication.getInstance().getAppContext());
        if (versionLastTime < currentVersion)
        {
            if (currentVersion == 15)
            {
                PromptPointUtil.setPoint(4L);
            }

            //清理SharedPreferences
            SharedPrefsHelper defaultSP = new SharedPrefsHelper(MyApplication.getInstance().getAppContext());
            if (versionLastTime < 18)
            {
                defaultSP.remove("html_make_money");
                defaultSP.remove("html_jqgn");
                defaultSP.remove("sp_to_credit_card_url");
                defaultSP.remove("sp_left_menu_daikuan");
                defaultSP.remove("sp_left_menu_make_money");
                appSP.remove("currency_info");

                // Opens the same "app_setting" file as appSP through a second helper.
                SharedPrefsHelper spUtils = new SharedPrefsHelper(MyApplication.getInstance().getAppContext(), "app_setting");
                spUtils.remove("record_mode");
            }
            if (versionLastTime < 20)
            {
                defaultSP.remove("taobao_openid");
                defaultSP.remove("taobao_nickName");
                defaultSP.remove("month_begin_day");
                defaultSP.remove("family_push_data");
                appSP.remove("view_state");
                appSP.remove("travel_info");
                // For stored versions below 20 the new version is written here. This happens even
                // if the cover caching below fails.
                appSP.put("version_code", currentVersion);
            }
            long start = System.currentTimeMillis();
            LogUtil.tag("启动优化排查").i("缓存账本封面开始: %d", start);
            try
            {
                // Each name is saved into the ImageLoader disk cache under the typed path for
                // "<name>.png", unless a file for that path already exists.
                List<String> list = getCoverTemplateNames();
                if (list != null && list.size() > 0)
                {
                    ContentResolver resolver = ComponentManager.getInstance().getContext().getContentResolver();
                    /** 缓存账本封面图 */
                    for (String item : list)
                    {
                        String finalPath = StoragePaths.getInstance().getTypedPath(1, item + ".png");
                        // When the stored version is 19 or 20, the existing cached cover is
                        // evicted first. The exists check below then fails, and the cover is saved
                        // again from the resource.
                        if (versionLastTime >= 19 && versionLastTime < 21)
                        {//清除旧版本缓存的封面
                            ImageLoader.getInstance().getDiskCache().remove(finalPath);
                        }
                        File cacheFile = ImageLoader.getInstance().getDiskCache().get(finalPath);
                        if (cacheFile != null && cacheFile.exists())
                        {
                            continue;
                        }
                        // Reads the bundled drawable through an android.resource URI, using the
                        // ContentResolver.
                        InputStream inputStream = resolver.openInputStream(getCoverUri(item));
                        try
                        {
                            ImageLoader.getInstance().getDiskCache().save(finalPath, inputStream, null);
                        }
                        finally
                        {
                            // The stream is closed in finally, so it is released even when the
                            // disk cache save throws.
                            if (inputStream != null)
                            {
                                inputStream.close();
                            }
                        }
                    }
                }
                // For stored versions 20 and above this is the only write. Any exception in the
                // loop skips it, so the next launch retries the caching.
                appSP.put("version_code", currentVersion);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            long used = System.currentTimeMillis() - start;
            LogUtil.tag("启动优化排查").i("缓存账本封面结束，耗时: %d", used);
        }
        AppSettingUtil.getInstance();
    }

    /**
     * The fixed list of nine cover names. Each name doubles as a drawable name for DrawableUtil
     * and as the base of its cache file name.
     */
    private static List<String> getCoverTemplateNames()
    {
        return Arrays.asList(new String[]{"borrowing",
                "business",
                "daily",
                "decoration",
                "human",
                "investment",
                "parenting",
                "student",
                "travel"
        });
    }

    private static Uri getCoverUri(String coverName)
    {
        int drawableId = DrawableUtil.getDrawableId(coverName);
        return Uri.parse("android.resource://" + ComponentManager.getInstance().getContext().getPackageName() + File.separator + drawableId);
    }
}
