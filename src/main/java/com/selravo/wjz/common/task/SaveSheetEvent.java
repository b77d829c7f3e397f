/*
 * Switches the app to a new user sheet and starts the follow-up work. execute sets the pending
 * fuse in PresenterController. A background step then caches recycled catalogs for the sheet's
 * template. After a 300 ms delay on the main thread, the task clears the fuse and switches the
 * sheet. It starts a sync task for the affected sheet ids, calls the finish callback, and starts a
 * card task when one is produced.
 */
package com.selravo.wjz.common.task;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Handler;

import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.custom_interface.TaskEvent;
import com.selravo.wjz.custom_interface.TaskFinish;
import com.selravo.wjz.db.service.UserSheetCatalogService;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.home.task.CardListTask;
import com.selravo.wjz.home.util.CardInvalidateHelper;
import com.selravo.wjz.model.view.VUserSheet;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.MemoryDataCache;
import com.selravo.wjz.utils.UserInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 刷新账本
 *
 */
public class SaveSheetEvent implements TaskEvent {
    private TaskFinish<TaskEvent> finishCallback;

    private int sheetMode;
    private UserSheetDb sheetDb;

    public SaveSheetEvent(VUserSheet vUserSheet, int mode){
        // The view model is converted to a UserSheetDb once, at construction, and later calls use
        // that copy.
        this.sheetDb = (new UserSheetDb()).assignment(vUserSheet);
        this.sheetMode = mode;
    }

    @Override
    public void setEventFinishCallback(TaskFinish<TaskEvent> finishCallback) {
        this.finishCallback = finishCallback;
    }

    @Override
    public void execute() {
        // The fuse stays set from here until the delayed runnable clears it, which covers both the
        // background load and the 300 ms wait.
        PresenterController.getInstance().setPendingFuse(true);
        saveSheetAsync();
    }

    @SuppressLint("StaticFieldLeak")
    private void saveSheetAsync(){
        new AsyncTask(){
            @Override
            protected Object doInBackground(final Object[] params) {
                return loadCatalogs(params);
            }

            protected Void loadCatalogs(final Object[] datas) {
                // The catalog cache is filled in the background, before the sheet switch that
                // follows on the main thread.
                MemoryDataCache.setCatalogs(UserSheetCatalogService.getInstance().listRecycledCatalogs(SaveSheetEvent.this.sheetDb.getSheet_templete_id()));
                return null;
            }

            @Override
            protected void onPostExecute(final Object result) {
                // A Handler created in onPostExecute is bound to the main looper, so the runnable
                // runs on the UI thread 300 ms later.
                new Handler().postDelayed( new Runnable() {
                    @Override
                    public void run() {
                        List<Long> beDisabledSheets = new ArrayList<>();
                        // The current sheet id is read before switchSheet, so it is still the
                        // previous sheet. For example, with current 10 and new 42, mode 1 gives
                        // [10, 42] and mode 3 gives [42].
                        if (SaveSheetEvent.this.sheetMode != 3)
                            beDisabledSheets.add(PresenterController.getInstance().getSheetId());
                        beDisabledSheets.add(SaveSheetEvent.this.sheetDb.getId());

                        // 关闭锁
                        PresenterController.getInstance().setPendingFuse(false);
                        // 刷新账本
                        PresenterController.getInstance().switchSheet(SaveSheetEvent.this.sheetDb, 0);

                        // The sync task receives both ids and the value 9 and is started through
                        // IntentHelper.
                        SyncTaskEvent eventSheetTask = new SyncTaskEvent(SyncTaskEvent.TASK_TYPE_SYNC_DATA_BY_SELF, beDisabledSheets, 9);
                        IntentHelper.startTask(MyApplication.getInstance().getAppContext(), eventSheetTask);

                        // The finish callback must be non-null here. It runs before the card task
                        // is created.
                        SaveSheetEvent.this.finishCallback.finish(SaveSheetEvent.this);

                        CardListTask tasks = CardInvalidateHelper.getInstance().createSheetCard(SaveSheetEvent.this.sheetDb.getSheet_templete_id(), UserInfoUtil.getInstance().getUid(), CardListTask.TYPE_SWITCH_TO_NEW_USER_SHEET);
                        // The card task is started only when the helper returns one for this
                        // template and user.
                        if (tasks != null)
                            IntentHelper.startTask(MyApplication.getInstance().getAppContext(), tasks);
                    }
                }, 300L);
            }
        }.execute();
    }
}
