/*
 * Switches the app to the given user sheet. It first caches the catalogs of the sheet's template
 * in memory on a background thread. About 300 ms after that finishes, it switches the current
 * sheet, starts a data sync, reports completion to the finish callback and may start a card list
 * task. PresenterController's sheet-changing flag stays true from execute until the switch.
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

public class TaskUserSheetEvent implements TaskEvent {
    private TaskFinish<TaskEvent> finishCallback;
    private UserSheetDb sheetDb;
    private int mode;

    public TaskUserSheetEvent(VUserSheet sheet,int mode) {
        // The view sheet is converted to its database form once, here; every later step reads
        // sheetDb, so changes made to the passed VUserSheet after construction are not seen.
        this.sheetDb = new UserSheetDb().assignment(sheet);
        this.mode = mode;
    }

    @Override
    public void execute() {
        // The flag is cleared only inside the delayed runnable, so it stays set through the
        // background load and the 300 ms wait.
        PresenterController.getInstance().setSheetChanging(true);
        loadSheetInBackground();
    }

    //新建账本后，同步到服务器
    @SuppressLint("StaticFieldLeak")
    private void loadSheetInBackground(){
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                loadSheet(params);
                return null;
            }

            // Runs on the AsyncTask worker thread, so the catalog cache is filled before
            // onPostExecute and the switch that relies on it.
            protected Void loadSheet(Object... params) {
                // 将账本模板对应的类别缓存到内存
                MemoryDataCache.setCatalogs(UserSheetCatalogService.getInstance().findBySheetTemplateId(sheetDb.getSheet_templete_id()));
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                // onPostExecute runs on the UI thread, so this Handler binds to the main looper
                // and the runnable runs there 300 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 同步账本的数据
                        List<Long> sheetIds = new ArrayList<>();
                        // The current sheet id is read before the switchSheet call below, so it is
                        // still the previous sheet. With mode 3 only the new sheet is synced;
                        // otherwise the list is previous sheet, then new sheet.
                        if(mode!= 3)
                        sheetIds.add(PresenterController.getInstance().getSheetId());
                        sheetIds.add(sheetDb.getId());
                        PresenterController.getInstance().setSheetChanging(false);
                        PresenterController.getInstance().switchSheet(sheetDb, 0);
                        SyncTaskEvent taskSynEvent = new SyncTaskEvent(SyncTaskEvent.TASK_TYPE_SYNC_DATA_BY_SELF, sheetIds,
                                9);
                        IntentHelper.startTask(MyApplication.getInstance().getAppContext(), taskSynEvent);
                        // finishCallback must be set through setEventFinishCallback before
                        // execute, or this throws NullPointerException and the card task below
                        // never starts.
                        finishCallback.finish(TaskUserSheetEvent.this);
                        CardListTask cardListReqTaskEvent = CardInvalidateHelper.getInstance().createSheetCard(sheetDb.getSheet_templete_id(), UserInfoUtil.getInstance().getUid(), CardListTask.TYPE_SWITCH_TO_NEW_USER_SHEET);
                        // createSheetCard may return null, and then no card task is started.
                        if (cardListReqTaskEvent != null) {
                            IntentHelper.startTask(MyApplication.getInstance().getAppContext(), cardListReqTaskEvent);
                        }
                    }
                },300);
            }

        }.execute();
    }

    @Override
    public void setEventFinishCallback(TaskFinish<TaskEvent> finishCallback) {
        this.finishCallback = finishCallback;
    }
}
