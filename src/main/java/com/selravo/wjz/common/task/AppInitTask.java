/*
 * Runs app start-up work on a background AsyncTask and reports a numeric init state when it is
 * done. execute starts runStartupTasks, whose background step loads user data, clears the memory
 * cache, runs migrateAppData and refreshes the current sheet, then derives the state from login
 * status, stored cookies and the visitor sheet id. onPostExecute runs on the main thread, may log
 * in, hands the state to PresenterController and then calls the finish callback, so
 * setEventFinishCallback must be called before execute. migrateAppData compares the stored
 * version_code with the installed version code, removes obsolete preferences and copies bundled
 * cover drawables into the image loader's disk cache.
 */
package com.selravo.wjz.common.task;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.AsyncTask;

import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.api.util.ApiCookieUtil;
import com.selravo.wjz.custom_interface.TaskEvent;
import com.selravo.wjz.custom_interface.TaskFinish;
import com.selravo.wjz.home.util.ComponentManager;
import com.selravo.wjz.logic.PromptPointUtil;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.utils.AccountHistory;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.MemoryDataCache;
import com.selravo.wjz.utils.PreferenceHelper;
import com.selravo.wjz.utils.ScreenUtils;
import com.selravo.wjz.utils.StoragePaths;
import com.selravo.wjz.utils.UserInfoUtil;
import com.selravo.wjz.utils.ViewBackgroundHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanrovan.wjz.common.logger.LoggerManager;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

public class AppInitTask implements TaskEvent {

    /**
     * Set by setEventFinishCallback; onPostExecute uses it without a null check, so it must be set
     * before the background work completes.
     */
    private TaskFinish<TaskEvent> finishCallback;

    /**
     * 在异步任务中初始化应用数据，结束后将初始化状态通知PresenterController
     */
    @Override
    public void execute() {
        runStartupTasks();
    }

    /**
     * 耗时操作放到异步任务中,应用信息数据迁移
     */
    @SuppressLint("StaticFieldLeak")
    private void runStartupTasks() {
        // The anonymous AsyncTask holds an implicit reference to this task, which is why the lint
        // warning is suppressed; onPostExecute needs that reference to reach finishCallback.
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                long start = System.currentTimeMillis();
                LoggerManager.withTag("\u542f\u52a8\u4f18\u5316\u6392\u67e5").i("TaskInitEvent\u5f00\u59cb: %d", start);
                UserInfoUtil.getInstance().getUserData();
                MemoryDataCache.clearCache();
                migrateAppData();
                // Runs before the state checks below, which read getSheetId for visitors.
                PresenterController.getInstance().refreshCurrentSheet();
                // State codes: 0 for a logged-in user with at least one stored cookie, -2 for a
                // visitor with a current sheet, -3 for a visitor whose sheet id is 0, and -1
                // otherwise, including a logged-in user with no cookies.
                int state = -1;
                if (UserInfoUtil.getInstance().ifLogin()) { // 登录用户
                    List<okhttp3.Cookie> cookies = ApiCookieUtil.getCookies();
                    if (cookies != null && cookies.size() != 0) {
                        state = 0;
                    }
                } else if (AppUtil.isVisitor()) {  // 游客
                    if (PresenterController.getInstance().getSheetId() == 0L) {
                        state = -3; // 初始化游客模式
                    } else {
                        state = -2;
                    }
                }
                LoggerManager.withTag("\u542f\u52a8\u4f18\u5316\u6392\u67e5").i("TaskInitEvent\u7ed3\u675f\uff0c\u8017\u65f6: %d", System.currentTimeMillis() - start);
                return state;
            }

            @Override
            protected void onPostExecute(Integer result) {
                // login runs only for state 0 and only if the user is still logged in on the main
                // thread.
                if (result.intValue() == 0 && UserInfoUtil.getInstance().ifLogin()) {
                    PresenterController.getInstance().login();
                }
                // The state is stored for every result value, and always before finishCallback is
                // notified.
                PresenterController.getInstance().setInitState(result.intValue());
                finishCallback.finish(AppInitTask.this);
            }
        }.execute();
    }

    /**
     * 应用版本更新之后，将新需要的用户数据进行更新或者删除等操作
     */
    private static final void migrateAppData() {
        PreferenceHelper ph = new PreferenceHelper(MyApplication.getInstance().getAppContext(),
                "app_setting");
        // Defaults to 0 when nothing was stored, so a fresh install counts as an upgrade from
        // version 0 and runs every cleanup branch below.
        int lastVersion = ph.getValue("version_code", Integer.valueOf(0)).intValue();
        int versionCode = ScreenUtils.getVersionCode(MyApplication.getInstance().getAppContext());
        // Everything inside runs only when the installed version is newer; an equal or older
        // stored code skips straight to AccountHistory.getInstance().
        if (lastVersion < versionCode) {
            // 版本15设置提示点
            if (versionCode == 15) {
                PromptPointUtil.setPoint(4L);
            }
            // Default preference file, as opposed to the app_setting file held in ph; the removals
            // below split their keys between the two.
            PreferenceHelper defaultPh = new PreferenceHelper(MyApplication.getInstance().getAppContext());
            // 版本18之前删除一些不用的偏好
            if (lastVersion < 18) {
                defaultPh.removeValue("html_make_money");
                defaultPh.removeValue("html_jqgn");
                defaultPh.removeValue("sp_to_credit_card_url");
                defaultPh.removeValue("sp_left_menu_daikuan");
                defaultPh.removeValue("sp_left_menu_make_money");
                ph.removeValue("currency_info");
                new PreferenceHelper(MyApplication.getInstance().getAppContext(), "app_setting").removeValue("record_mode");
            }
            // 版本20之前删除一些sp
            if (lastVersion < 20) {
                defaultPh.removeValue("taobao_openid");
                defaultPh.removeValue("taobao_nickName");
                defaultPh.removeValue("month_begin_day");
                defaultPh.removeValue("family_push_data");
                ph.removeValue("view_state");
                ph.removeValue("travel_info");
                ph.putValue("version_code", Integer.valueOf(versionCode));
            }
            long start = System.currentTimeMillis();
            LoggerManager.withTag("\u542f\u52a8\u4f18\u5316\u6392\u67e5").i("\u7f13\u5b58\u8d26\u672c\u5c01\u9762\u5f00\u59cb: %d", start);
            // Any exception from the cover copy is printed and swallowed, and it also skips the
            // version_code write at the end of this block, so that write depends on every cover
            // step succeeding.
            try {
                // 缓存账本封面到硬盘
                List<String> defaultNames = defaultCoverNames();
                if (defaultNames != null && defaultNames.size() > 0) {
                    ContentResolver r = ComponentManager.getInstance().getContext().getContentResolver();
                    for (String name : defaultNames) {
                        // The same cache key is used for removal, lookup and save, built by
                        // StoragePaths from the cover name plus .png, for example travel gives
                        // travel.png.
                        String url = StoragePaths.getInstance().getApiPath(1, name + ".png");
                        // 从19或20版本升级时清除封面缓存，重新写入
                        if (lastVersion >= 19 && lastVersion < 21) {
                            ImageLoader.getInstance().getDiskCache().remove(url);
                        }
                        File disk = ImageLoader.getInstance().getDiskCache().get(url);
                        // Only covers missing from the disk cache are copied, so a repeated
                        // upgrade writes nothing unless the entry was removed above.
                        if (disk == null || !disk.exists()) {
                            // The drawable is read through the content resolver using the
                            // android.resource URI built by resourceUri.
                            InputStream is = r.openInputStream(resourceUri(name));
                            try {
                                ImageLoader.getInstance().getDiskCache().save(url, is, null);
                            } finally {
                                // openInputStream may return null, hence the check; the stream is
                                // closed in finally even if save throws.
                                if (is != null) {
                                    is.close();
                                }
                            }
                        }
                    }
                }

                ph.putValue("version_code", Integer.valueOf(versionCode)); // 保存当前版本（在储存封面步骤之后）
            } catch (Exception e) {
                e.printStackTrace();
            }
            LoggerManager.withTag("\u542f\u52a8\u4f18\u5316\u6392\u67e5").i("\u7f13\u5b58\u8d26\u672c\u5c01\u9762\u7ed3\u675f\uff0c\u8017\u65f6: %d", System.currentTimeMillis() - start);
        }
        // Runs on every start, whether or not a migration happened.
        AccountHistory.getInstance();
    }

    private static List<String> defaultCoverNames() {
        // Fixed list of nine cover names; each must match a drawable name that
        // ViewBackgroundHelper can resolve for resourceUri.
        return Arrays.asList("borrowing",
                "business",
                "daily",
                "decoration",
                "human",
                "investment",
                "parenting",
                "student",
                "travel");
    }

    private static Uri resourceUri(String name) {
        int id = ViewBackgroundHelper.getDrawableResId(name);
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + ComponentManager.getInstance().getContext().getPackageName()
                + File.separator + id);
    }

    @Override
    public void setEventFinishCallback(TaskFinish<TaskEvent> finishCallback) {
        this.finishCallback = finishCallback;
    }


}
