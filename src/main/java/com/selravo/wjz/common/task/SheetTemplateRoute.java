/*
 * Builds a new user sheet from a sheet template, copies the template's catalogs into it, stores
 * both in the database and switches to the new sheet. execute raises the pending-fuse flag on
 * PresenterController, and the database work runs in the background step of an AsyncTask.
 * onSheetCreated runs on the main thread and clears the flag, switches sheets, starts a full sync
 * for the two collected sheet ids and reports completion.
 */
package com.selravo.wjz.common.task;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.custom_interface.TaskEvent;
import com.selravo.wjz.custom_interface.TaskFinish;
import com.selravo.wjz.db.service.CatalogService;
import com.selravo.wjz.db.service.SheetCatalogService;
import com.selravo.wjz.db.service.SheetTempleteService;
import com.selravo.wjz.db.service.UserSheetCatalogService;
import com.selravo.wjz.db.service.UserSheetService;
import com.selravo.wjz.greendao.CatalogDb;
import com.selravo.wjz.greendao.SheetCatalogDb;
import com.selravo.wjz.greendao.SheetTempleteDb;
import com.selravo.wjz.greendao.UserSheetCatalogDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.MemoryDataCache;
import com.selravo.wjz.utils.UserInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description: 模板生成</p>
 */
public class SheetTemplateRoute implements TaskEvent {
    /**
     * Only its id is used; the full record is read again from the database in the background step.
     */
    private SheetTempleteDb template;
    private TaskFinish<TaskEvent> finishCallback;

    public SheetTemplateRoute(SheetTempleteDb sheetTemplete) {
        this.template = sheetTemplete;
    }

    @Override
    public void execute() {
        // Raised before the background work and lowered in onSheetCreated once the new sheet is in
        // place.
        PresenterController.getInstance().setPendingFuse(true);
        createSheet();
    }

    @SuppressLint("StaticFieldLeak")
    private void createSheet() {
        new AsyncTask<UserSheetDb, Void, UserSheetDb>() {
            @Override
            protected UserSheetDb doInBackground(UserSheetDb... params) {
                return doCreateSheet(params);
            }

            @Override
            protected void onPostExecute(UserSheetDb sheet) {
                onSheetCreated(sheet);
            }


            protected UserSheetDb doCreateSheet(UserSheetDb[] sheets) {
                long currentTime = DateHelper.getCurrentTimeMillis(true);
                SheetTempleteDb templete = SheetTempleteService.getInstance().findById(template.getId());

                // create new sheet
                UserSheetDb sheet = new UserSheetDb().assignment(templete);
                sheet.setCreated(currentTime);
                sheet.setUpdated(currentTime);
                // New sheets start their month on day 1 and use CNY.
                sheet.setBegin_of_month(1);
                sheet.setCurrency("CNY");

                //重名账本处理
                String sheetName = sheet.getName();
                // Replaced with a name that no other sheet already uses.
                sheetName = AppUtil.generateUniqueSheetName(sheetName, 0);
                sheet.setName(sheetName);

                // copy sheet templete catalog and set sheet id
                List<SheetCatalogDb> sheetCatalogs = SheetCatalogService.getInstance().findBySheetTempleteId(template.getId());

                List<UserSheetCatalogDb> userSheetCatalog = new ArrayList<>();
                for (SheetCatalogDb sheetCatalog : sheetCatalogs) {
                    // Catalog links with status -1 are skipped, as are links whose catalog is not
                    // found.
                    if (sheetCatalog.getStatus() == -1) {
                        continue;
                    }
                    // Writes the new sheet's id into the template link's sheet_templete_id field
                    // before the link is copied.
                    sheetCatalog.setSheet_templete_id(sheet.getId());

                    //找到catalog，并复制他的属性
                    CatalogDb catalog = CatalogService.getInstance().getById(sheetCatalog.getCatalog_id());

                    if (catalog != null) {
                        UserSheetCatalogDb userSheetCatalogDb = new UserSheetCatalogDb().assignment(sheetCatalog, catalog);
                        userSheetCatalogDb.setCreated(currentTime);
                        userSheetCatalogDb.setUpdated(currentTime);
                        userSheetCatalog.add(userSheetCatalogDb);
                    }
                }

                // The cache gets the same list that is saved below.
                MemoryDataCache.setCatalogs(userSheetCatalog);

                //保存sheet到数据库
                sheet.setSort_order((int) UserSheetService.getInstance().countVisibleSheets( UserInfoUtil.getInstance().getUid()));
                // sort_order comes from the count of visible sheets for the current uid, which
                // places the new sheet after them; e.g. 3 visible gives 3. The id held before save
                // is set back after it.
                long id = sheet.getId();
                UserSheetService.getInstance().save(sheet);
                sheet.setId(id);

                //保存catalog到数据库
                UserSheetCatalogService.getInstance().replaceAll(userSheetCatalog);

                return sheet;
            }

            protected void onSheetCreated(UserSheetDb sheet) {
                PresenterController.getInstance().setPendingFuse(false);
                // switchSheet runs before the ids are read, so getSheetId reflects the state after
                // switching.
                PresenterController.getInstance().switchSheet(sheet, 1);

                List<Long> sheetIds = new ArrayList<>();
                sheetIds.add(PresenterController.getInstance().getSheetId());
                sheetIds.add(sheet.getId());
                // A full sync is requested for both collected ids.
                IntentHelper.startTask(MyApplication.getInstance().getAppContext(), new SyncTaskEvent(SyncTaskEvent.TASK_TYPE_SYNC_ALL, sheetIds));
                // Needs setEventFinishCallback to have been called first.
                finishCallback.finish(SheetTemplateRoute.this);
            }
        }.execute();
    }

    @Override
    public void setEventFinishCallback(TaskFinish<TaskEvent> finishListener) {
        finishCallback = finishListener;
    }
}
