/*
 * Keeps a per-user, per-sheet flag that says whether the budget is shown, stored as JSON under the
 * "sheet_budget_status" preference key. The constructor loads the holder from preferences, or uses
 * an empty holder if nothing usable comes back. It then starts a background pass that drops
 * entries whose sheet is missing or has status -1, and rewrites the preference if anything was
 * dropped. isBudgetOn reads the same holder under its lock, so a lookup waits while that pass is
 * pruning.
 */
package com.selravo.wjz.budget.cache;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.selravo.wjz.budget.entity.SheetBudgetStatus;
import com.selravo.wjz.db.service.UserSheetService;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.UserInfoUtil;
import com.lanrovan.wjz.common.logger.LoggerManager;
import com.lanrovan.wjz.c.prefs.SharedPrefsHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 账本预算的显示与否的 缓存
 */

public class BudgetStatusCache {
    private static final String TAG = "a";

    private SharedPrefsHelper cacheStore;
    /**
     * One Gson instance both loads the holder in the constructor and writes it in saveStatus, so
     * the stored JSON always has the BudgetStatusHolder shape.
     */
    private Gson gson = new Gson();
    private BudgetStatusHolder statusHolder;
    private UserInfoUtil userInfo;

    private UserSheetService userSheetService;

    public BudgetStatusCache(Context context) {
        this.cacheStore = new SharedPrefsHelper(context);
        this.userInfo = UserInfoUtil.getInstance();
        // When nothing usable is stored, Gson can return null, so the next check falls back to an
        // empty holder.
        this.statusHolder = gson.fromJson(cacheStore.get("sheet_budget_status", ""), BudgetStatusHolder.class);
        if (statusHolder == null) {
            statusHolder = new BudgetStatusHolder();
        }

        userSheetService = UserSheetService.getInstance();

        // Runs only after statusHolder is set, because the cleanup task reads its map. The call
        // returns at once and the pruning finishes later.
        removeStaleStatuses();
    }

    /**
     * 删除本地保存的失效对象
     */
    private synchronized void removeStaleStatuses() {
        // The task receives this same map object, so removals made in the background change the
        // live holder, not a copy.
        final Map<Long, List<SheetBudgetStatus>> statusMap = statusHolder.getStatusMap();

        new AsyncTask<Map<Long, List<SheetBudgetStatus>>, SheetBudgetStatus, Boolean>() {

            /**
             * 执行删除功能
             */
            @Override
            protected Boolean doInBackground(Map<Long, List<SheetBudgetStatus>>... statusHolders) {
                Boolean needUpdated = false;
                // Locks the holder, which is the same monitor isBudgetOn uses, so a lookup never
                // walks the lists while entries are being removed.
                synchronized (statusHolder) {
                try {
                    Iterator userStatusMap;

                    if (statusHolders != null && statusHolders.length > 0) {
                        userStatusMap = statusHolders[0].entrySet().iterator();
                        while (userStatusMap.hasNext()) {

                            Map.Entry<Long, List<SheetBudgetStatus>> userStatusListMap = (Map.Entry) userStatusMap.next();
                            List<SheetBudgetStatus> statusList = userStatusListMap.getValue();

                            if (statusList != null && statusList.size() > 0) {
                                Iterator statusIterator = statusList.iterator();
                                while (statusIterator.hasNext()) {
                                    SheetBudgetStatus status = (SheetBudgetStatus) statusIterator.next();
                                    long sheetId = status.getUser_sheet_id();

                                    // A status is stale when no sheet row is found or the row has
                                    // status -1. For example, a status for sheet 42 whose row has
                                    // status -1 is removed and reported.
                                    UserSheetDb db = userSheetService.getSheet(sheetId);
                                    // 账本不存在或已删除 (status == -1)
                                    if (db == null || db.getStatus() == -1) {
                                        statusIterator.remove();
                                        needUpdated = true;
                                        // Each removal goes to onProgressUpdate, which logs it on
                                        // the main thread.
                                        this.publishProgress(status);
                                    }
                                }

                                // When a user's last status is removed, the user's map entry goes
                                // too, so findStatusList later returns null for that uid.
                                if (statusList == null || statusList.size() == 0) {
                                    userStatusMap.remove();
                                }

                            }
                        }
                    }
                } catch (Exception e) {
                    // An exception ends the pass but keeps needUpdated as it was, so removals made
                    // before the failure are still saved.
                    e.printStackTrace();
                }
                }
                return needUpdated;
            }


            @Override
            protected void onProgressUpdate(SheetBudgetStatus... values) {
                super.onProgressUpdate(values);

                SheetBudgetStatus status = values[0];
                LoggerManager.withTag(TAG).i("==> delete sheet_budget_status from local sp :" + gson.toJson(status));
            }

            @Override
            protected void onPostExecute(Boolean needUpdated) {
                super.onPostExecute(needUpdated);

                // Writes back only when something was removed, so an unchanged cache causes no
                // preference write.
                if (needUpdated) {
                    LoggerManager.withTag(TAG).i("==> update local sp for sheet_budget_status");
                    saveStatus();
                }
            }
        }.execute(statusMap);
    }

    /**
     * 查询当前用户 的账本 预算 是否可用
     */
    public boolean isBudgetOn(long userSheetId) {

        // This check comes before the cache, so whatever is stored, the method returns false here.
        if (AppUtil.isTemplateGroupB()) {
            return false;
        }

        // With no stored status for the current uid and sheet, the budget counts as on.
        boolean on = true;
        SheetBudgetStatus status;
        synchronized (statusHolder) {
            status = statusHolder.findStatus(userInfo.getUid(), userSheetId);
        }
        if (status != null) {
            on = status.is_budget_on();
        }
        return on;
    }

    /**
     * 保存到本地
     */
    private void saveStatus() {
        // Replaces the whole stored JSON with the current holder, all users included.
        cacheStore.put("sheet_budget_status", gson.toJson(statusHolder));
    }

    /**
     * 用户 账本 预算 状态
     */
    public static class BudgetStatusHolder {
        /**
         * Keyed by user id. Each value lists that user's per-sheet statuses.
         */
        private Map<Long, List<SheetBudgetStatus>> statusMap = new HashMap();

        public Map<Long, List<SheetBudgetStatus>> getStatusMap() {
            return statusMap;
        }


        /**
         * @param sheet_id 账本id
         */
        public SheetBudgetStatus findStatus(long uid, long sheet_id) {
            // Returns the first status whose sheet id matches, or null when the user or the sheet
            // has none.
            List<SheetBudgetStatus> statusList = findStatusList(uid);
            if (statusList == null) {
                return null;
            }
            for (SheetBudgetStatus status : statusList) {
                if (status.getUser_sheet_id() != sheet_id) {
                    continue;
                }
                return status;
            }
            return null;
        }


        public List<SheetBudgetStatus> findStatusList(long uid) {
            // Scans the entries and compares each unboxed key with uid instead of doing a map
            // lookup. Returns the first match, or null.
            for (Map.Entry<Long, List<SheetBudgetStatus>> entry : statusMap.entrySet()) {
                if (entry != null && entry.getKey() == uid) {
                    return entry.getValue();
                }
            }
            return null;
        }
    }
}
