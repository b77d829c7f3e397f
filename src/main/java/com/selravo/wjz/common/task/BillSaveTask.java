/*
 * Saves, updates or deletes one bill as a queued task, with the action chosen by the type code.
 * Type -2 goes to deleteBill. The save paths run onBillSaved, which restores the id, records the
 * bill time, bumps the entry counters and posts the saved-bill event. Afterwards, if a user is
 * signed in and the screen lock is off, sendBillSheetSync gathers the sheet's unsynced bills and
 * pending catalog entries. It starts a SyncTaskEvent through the finish callback.
 */
package com.selravo.wjz.common.task;

import android.content.Context;

import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.custom_interface.TaskEvent;
import com.selravo.wjz.custom_interface.TaskFinish;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.db.service.UserSheetCatalogService;
import com.selravo.wjz.db.service.UserSheetChildService;
import com.selravo.wjz.db.service.UserSheetShareService;
import com.selravo.wjz.greendao.UserBillDb;
import com.selravo.wjz.greendao.UserSheetCatalogDb;
import com.selravo.wjz.greendao.UserSheetChildDb;
import com.selravo.wjz.home.event.data.UserBillRecord;
import com.selravo.wjz.home.util.CardInvalidateHelper;
import com.selravo.wjz.model.api.HpUserBill;
import com.selravo.wjz.model.api.UserBill;
import com.selravo.wjz.api.model.RespBillAdd;
import com.selravo.wjz.model.database.BorrowingBillClass;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.utils.FileUtils;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.PreferenceHelper;
import com.selravo.wjz.utils.StoragePaths;
import com.lanrovan.wjz.tool.StringUtils;
import com.selravo.wjz.utils.UserInfoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BillSaveTask implements TaskEvent {
    private final String tag = "TaskBillEvent";

    private UserBillDb bill;
    private int type;//-4 保存子账本账单 -2删除 -1修改
    /**
     * Only passed to the sync task's setSuppressBillFire, so it matters only when a sync is
     * started.
     */
    private boolean deferred;

    public BillSaveTask(UserBillDb bill, int type) {
        this(bill, type, false);
    }

    public BillSaveTask(UserBillDb bill, int type, boolean deferred) {
        this.bill = bill;
        this.type = type;
        this.deferred = deferred;
    }

    private TaskFinish<TaskEvent> finishCallback;

    @Override
    public void setEventFinishCallback(TaskFinish<TaskEvent> finishCallback) {
        this.finishCallback = finishCallback;
    }

    @Override
    public void execute() {

        // Type -2 skips the null guard below, so deletes need a non-null bill.
        if (type == -2) {
            deleteBill();
        } else {

            if (bill == null) return;

            // Read before any save or update so it can be written back afterwards by onBillSaved
            // or the -1 branch.
            long id_update = bill.getId();

            // An infinite exchange rate is stored and sent as 1.0.
            if (bill.getExchange() == Double.POSITIVE_INFINITY)
                bill.setExchange(1.0d);

            switch (type) {
                // Type -3 skips the database write and only runs the post-save bookkeeping and
                // card refresh.
                case -3: {
                    onBillSaved(id_update);
                    CardInvalidateHelper.getInstance().postEvent(1002, new UserBillRecord(bill.getUser_sheet_id(), bill.getId()));

                    break;
                }
                case -4:
                    // The child sheet is built from the bill, and its id is linked into the bill.
                    // The id is put back after the child save, so the event carries the id the
                    // bill references.
                    UserSheetChildDb userSheetChildDb = new UserSheetChildDb().assignment(bill);
                    long sheetChildId = userSheetChildDb.getId();

                    bill.setUser_sheet_child_id(userSheetChildDb.getId());
                    UserSheetChildService.getInstance().save(userSheetChildDb);
                    userSheetChildDb.setId(sheetChildId);
                    UserBillService.getInstance().saveBill(bill);

                    // Event 5 carries the child sheet's id, background image, creation time and
                    // name.
                    EventBus.getDefault().post(new EventPayload(5, toBorrowingBill(userSheetChildDb)));

                    updateLastBillTime();
                    break;
                case -1:

                    UserBillService.getInstance().updateBill(bill);

                    // Restores the pre-update id so the event 6 payload and the card refresh carry
                    // it.
                    bill.setId(id_update);

                    postEvent(6);

                    CardInvalidateHelper.getInstance().postEvent(1001, new UserBillRecord(bill.getUser_sheet_id(), bill.getId()));
                    break;
                default:

                    UserBillService.getInstance().saveBill(bill);

                    onBillSaved(id_update);

                    CardInvalidateHelper.getInstance().postEvent(1002, new UserBillRecord(bill.getUser_sheet_id(), bill.getId()));
                    break;

            }

        }

        if (canSync()) {
            // Child-sheet saves (type -4) return here without building a sync map.
            if (type == -4)
                return;
            HashMap<String, Object> niugulist = new HashMap<>();
            // With or without pending shares on the sheet, the bills' last updated time is sent.
            if (UserSheetShareService.getInstance().countPendingBySheet(bill.getUser_sheet_id()) > 0) {
                niugulist.put("user_bill_max_updated", UserBillService.getInstance().getCountBySheetId(bill.getUser_sheet_id()));
            } else {
                niugulist.put("user_bill_max_updated", UserBillService.getInstance().getCountBySheetId(bill.getUser_sheet_id()));
            }
            sendBillSheetSync(niugulist);
        }
        finishCallback.finish(this);
    }

    /**
     * Both checks must pass: a positive stored uid and no active lock screen.
     */
    private boolean canSync() {
        long uid = UserInfoUtil.getInstance().getUid();
        if (uid <= 0) return false;
        else if (UserInfoUtil.getInstance().isLockScreen()) return false;
        else return true;
    }

    /**
     * Shared by type -3 and new saves. Besides the bookkeeping, it posts event 4 with the bill
     * wrapped in a RespBillAdd.
     */
    private void onBillSaved(long updatebillId) {
        bill.setId(updatebillId);
        //保存记账时间
        updateLastBillTime();
        incrementRecordCount();
        postEvent(4);
    }

    private BorrowingBillClass toBorrowingBill(UserSheetChildDb db) {
        BorrowingBillClass droneUserSheet = new BorrowingBillClass();
        droneUserSheet.setId(db.getId());
        droneUserSheet.setBg_image(db.getBg_image());
        droneUserSheet.setCreated(db.getCreated());
        droneUserSheet.setMemberName(db.getName());
        return droneUserSheet;
    }

    private void postEvent(int eventType) {
        EventPayload eventPayload = new EventPayload(eventType, buildBillAddResponse());
        EventBus.getDefault().post(eventPayload);
    }

    private RespBillAdd buildBillAddResponse() {
        RespBillAdd addresponse = new RespBillAdd();
        UserBill userBill = new UserBill().assignment(bill);
        addresponse.setData(userBill);
        return addresponse;
    }

    /**
     * niugulist already holds user_bill_max_updated. Unsynced bills are converted and added with
     * the sheet id, and pending catalog entries are added as they are.
     */
    private void sendBillSheetSync(HashMap<String, Object> niugulist) {

        List<UserBillDb> list = UserBillService.getInstance().listUnsynced(bill.getUser_sheet_id());

        if (list != null && list.size() > 0) {
            List<HpUserBill> billlist = toHpUserBills(list);
            niugulist.put("user_bill_list", billlist);
            niugulist.put("user_sheet_id", bill.getUser_sheet_id());
        }

        List<UserSheetCatalogDb> sheetlist = UserSheetCatalogService.getInstance().listPendingSync(bill.getUser_sheet_id());
        if (sheetlist != null && sheetlist.size() > 0) {
            niugulist.put("user_sheet_catalog_list", sheetlist);
        }

        // A size above 1 means at least one list was added. With no unsynced bills and no pending
        // catalog entries, only user_bill_max_updated is present and no sync starts.
        if (niugulist.size() > 1) {
            SyncTaskEvent taskEvent = new SyncTaskEvent(niugulist, 0);
            // The finish callback is cast to Context to start the task, so whoever sets it must
            // also be a Context.
            IntentHelper.startTask((Context) finishCallback, taskEvent.setSuppressBillFire(deferred).setFireBillOnFinish(isSyncType()));
        }
    }

    /**
     * 是否是需要同步的类型
     */
    private boolean isSyncType() {
        // True for 0 to 3, -3 and -4. An update (-1), a delete (-2) or any other code gives false.
        return type == 0 || type == 1 || type == 2 || type == 3 || type == -3 || type == -4;
    }

    private List<HpUserBill> toHpUserBills(List<UserBillDb> list) {
        List<HpUserBill> hpList = new ArrayList<>();
        for (UserBillDb userBillDb : list) {
            HpUserBill item = new HpUserBill().assignment(userBillDb);
            // Sound and picture files are attached only for sync status 0 or 1.
            if (item.getSyncstatus() == 0 || item.getSyncstatus() == 1) {
                item.setSoundfile(toLocalFile(item.getSound()));
                item.setPicfile(toLocalFiles(item.getPic()));
            }
            hpList.add(item);
        }
        return hpList;
    }

    private File toLocalFile(String str) {
        if (StringUtils.isNotEmpty(str)) {
            if (str.startsWith("file://")) {
                str = str.replace("file://", "");
            }
            File file = new File(str);
            return file.exists() ? file : null;
        }
        return null;
    }

    /**
     * Keeps only existing files from a comma-separated list: "a.jpg,b.jpg" with only a.jpg on disk
     * gives [a.jpg]. Empty input returns null, not an empty list.
     */
    private List<File> toLocalFiles(String filenames) {
        List<File> result = null;
        if (StringUtils.isNotEmpty(filenames)) {
            result = new ArrayList<>();
            String[] array = filenames.split(",");
            for (String filename : array) {
                File file = toLocalFile(filename);
                if (file != null)
                    result.add(file);
            }
        }
        return result;
    }

    /**
     * 删除账单
     */
    private void deleteBill() {
        if (StringUtils.isNotEmpty(bill.getSound())) {
            String mp3Path = StoragePaths.getInstance().buildFilePath(bill.getSound());
            FileUtils.getInstance().deleteFile(mp3Path);
        }
        // The row is marked deleted by id. Event 17 carries that id, and the card refresh uses
        // code 1000.
        UserBillService.getInstance().markDeleted(bill.getId());
        EventBus.getDefault().post(new EventPayload(17, bill.getId()));

        CardInvalidateHelper.getInstance().postEvent(1000, new UserBillRecord(bill.getUser_sheet_id(), bill.getId()));

    }

    /**
     * 统计记账笔数
     */
    private synchronized void incrementRecordCount() {
        PreferenceHelper preferenceHelper = new PreferenceHelper(MyApplication.getInstance().getAppContext());
        int i = preferenceHelper.getValue("record_count", 0);
        i++;
        preferenceHelper.putValue("record_count", i);
        // Event 20 with the new total is posted only at counts 1, 3, 6 and 8, and both branches
        // post the same payload.
        switch (i) {
            case 1:
            case 3:
            case 6:
                EventBus.getDefault().post(new EventPayload(20, i));
                break;
            case 8:
                EventBus.getDefault().post(new EventPayload(20, i));
                break;
        }

        // Counts consecutive manual entries (way 0); any other way resets the count. For example,
        // manual, manual, other gives 1, 2, 0.
        if (bill.getWay() == 0) {//手动记账
            i = preferenceHelper.getValue("record_count_hand", 0);
            preferenceHelper.putValue("record_count_hand", ++i);
        } else {
            preferenceHelper.putValue("record_count_hand", 0);
        }

    }

    private void updateLastBillTime() {
        PreferenceHelper preferenceHelper = new PreferenceHelper(MyApplication.getInstance().getAppContext());
        preferenceHelper.putValue("last_bill_time", System.currentTimeMillis());
    }

}
