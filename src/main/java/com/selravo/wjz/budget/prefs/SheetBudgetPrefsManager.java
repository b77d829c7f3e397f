/*
 * Keeps per-uid, per-sheet budget on/off flags in shared preferences as one JSON string under
 * "sheet_budget_status". The constructor parses that string into a SheetBudgetStatusList, then
 * starts an AsyncTask. The task drops entries whose sheet is missing or has status -1, logs each
 * dropped entry and rewrites the JSON only if something was removed. isSheetBudgetOn reads the
 * in-memory map under a lock on the list and treats a sheet with no stored entry as on.
 */
package com.selravo.wjz.budget.prefs;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.selravo.wjz.budget.entity.SheetBudgetStatus;
import com.selravo.wjz.db.service.UserSheetService;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.utils.UserInfoUtil;
import com.selravo.wjz.utils.WjzUtil;
import com.lanrovan.wjz.common.logger.LogUtil;
import com.lanrovan.wjz.pref.base.SharedPrefsManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 本地SharedPreference管理类
 *
 */
public class SheetBudgetPrefsManager {
    private final static String TAG = SheetBudgetPrefsManager.class.getSimpleName();
    private SharedPrefsManager prefsManager;
    private UserInfoUtil userInfoUtil;
    private UserSheetService userSheetService;
    /**
     * A single Gson instance is used for loading, saving and logging entries.
     */
    private Gson gson = new Gson();
    /**
     * In-memory form of the stored JSON; it is never null once the constructor ends, and the
     * cleanup task and readers both lock on it.
     */
    private SheetBudgetStatusList budgetStatusList;

    /**
     * Gson target for the stored JSON: the map is keyed by uid, and each value lists that uid's
     * per-sheet entries.
     */
    public static class SheetBudgetStatusList {
        // 字段名即本地存储json中的key，不能改名
        private Map<Long, List<SheetBudgetStatus>> a = new HashMap<>();

        public Map<Long, List<SheetBudgetStatus>> getBudgetMap() {
            return a;
        }

        /**
         * Finds the uid's list, then returns the first entry with a matching sheet id. It returns
         * null if either is absent.
         */
        public SheetBudgetStatus findStatus(long uid, long user_sheet_id) {
            List<SheetBudgetStatus> statusList = getStatusList(uid);
            if (statusList != null) {
                for (SheetBudgetStatus budgetStatus : statusList) {
                    if (budgetStatus.getUser_sheet_id() == user_sheet_id) {
                        return budgetStatus;
                    }
                }
            }
            return null;
        }

        /**
         * Scans the entries and compares each key with uid by value; it returns null when the uid
         * has no list.
         */
        public List<SheetBudgetStatus> getStatusList(long uid) {
            for (Map.Entry<Long, List<SheetBudgetStatus>> entry : a.entrySet()) {
                if (entry != null && entry.getKey() == uid) {
                    return entry.getValue();
                }
            }
            return null;
        }
    }

    public SheetBudgetPrefsManager(Context context) {
        prefsManager = new SharedPrefsManager(context);
        userInfoUtil = UserInfoUtil.getInstance();
        String sheetBudgetStatus = prefsManager.getString("sheet_budget_status", "");
        // Gson yields null for the empty default, so the fallback below starts from an empty list.
        budgetStatusList = gson.fromJson(sheetBudgetStatus, SheetBudgetStatusList.class);
        if (budgetStatusList == null) {
            budgetStatusList = new SheetBudgetStatusList();
        }
        userSheetService = UserSheetService.getInstance();
        // Must come after budgetStatusList and userSheetService are set, because the cleanup task
        // uses both.
        cleanupStaleBudgetStatus();
    }

    /**
     * 本地存储数据清理，账本已经不存在的预算信息不保留
     */
    private synchronized void cleanupStaleBudgetStatus() {
        // The live map is handed to the task, not a copy, so removals change what isSheetBudgetOn
        // later sees.
        final Map<Long, List<SheetBudgetStatus>> map = budgetStatusList.getBudgetMap();
        // 异步task，数据清理日志输出，本地sp上数据存储
        AsyncTask task = new AsyncTask<Map<Long, List<SheetBudgetStatus>>, SheetBudgetStatus, Boolean>() {
            @Override
            protected void onProgressUpdate(SheetBudgetStatus... values) {
                //打印要删除的预算数据status
                logRemovedStatus(values);
            }

            /**
             * 数据清理
             * @param statusLists
             * @return true:表示数据更新过
             */
            @Override
            protected Boolean doInBackground(Map<Long, List<SheetBudgetStatus>>... statusLists) {
                boolean updated = false;
                synchronized (budgetStatusList) {
                try {
                    if (statusLists != null && statusLists.length > 0) {
                        Map<Long, List<SheetBudgetStatus>> statusListMap = statusLists[0];

                        Iterator<Map.Entry<Long, List<SheetBudgetStatus>>> it = statusListMap.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry<Long, List<SheetBudgetStatus>> entry = it.next();
                            List<SheetBudgetStatus> statusList = entry.getValue();
                            if (statusList != null && statusList.size() > 0) {
                                Iterator<SheetBudgetStatus> statusIt = statusList.iterator();
                                while (statusIt.hasNext()) {
                                    SheetBudgetStatus status = statusIt.next();
                                    long sheetId = status.getUser_sheet_id();
                                    UserSheetDb userSheetDb = userSheetService.getSheet(sheetId);
                                    // A sheet counts as gone when the service finds no row for it
                                    // or its status is -1.
                                    if (userSheetDb == null || userSheetDb.getStatus() == -1) {
                                        statusIt.remove();
                                        //删除的数据以进度值的方式返回，用作日志打印
                                        publishProgress(status);
                                        updated = true;
                                    }
                                }
                                // Only lists emptied by this pass reach here; lists that were
                                // already empty stay in the map.
                                if (statusList == null || statusList.size() == 0) {
                                    it.remove();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // An exception ends the scan, but updated keeps its value, so removals made
                    // before it are still saved.
                    e.printStackTrace();
                }
                }
                return updated;
            }

            @Override
            protected void onPostExecute(Boolean updated) {
                // Runs on the UI thread after the background scan and writes preferences only if
                // at least one entry was removed.
                if (updated) {
                    LogUtil.getLogger(TAG).i("==> update local sp for sheet_budget_status");
                    saveBudgetStatus();
                }
            }

            protected void logRemovedStatus(SheetBudgetStatus... values) {
                // publishProgress is called with one status at a time, so the first value is the
                // only one.
                SheetBudgetStatus value = values[0];
                LogUtil.getLogger(TAG).i("==> delete sheet_budget_status from local sp :" + gson.toJson(value));
            }

        };
        // The scan runs off the main thread, and the constructor returns before it finishes.
        task.execute(map);
    }


    public boolean isSheetBudgetOn(long user_sheet_id) {
        // Whenever budgets are disabled globally, the answer is false whatever flag is stored.
        if (WjzUtil.isBudgetDisabled()) {
            return false;
        }
        // Flags are looked up under this uid, so the same sheet id can have different flags for
        // different uids.
        long uid = userInfoUtil.getUid();
        SheetBudgetStatus status;
        synchronized (budgetStatusList) {
            status = budgetStatusList.findStatus(uid, user_sheet_id);
        }
        // For example, a sheet never toggled has no entry and reports true; an entry with
        // is_budget_on false reports false.
        if (status != null) {
            //数据存在，并且已经手动设置过预算开关
            return status.is_budget_on();
        } else {
            //默认预算开关为打开状态
            return true;
        }
    }

    private void saveBudgetStatus() {
        // Replaces the whole stored string. Its only call here is from onPostExecute, so it runs
        // on the UI thread without taking the budgetStatusList lock.
        String budget_status = gson.toJson(budgetStatusList);
        prefsManager.putString("sheet_budget_status", budget_status);
    }
}
