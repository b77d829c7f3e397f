/*
 * Moves the sheets listed under uid 0 to the logged-in user's uid on a background AsyncTask, then
 * switches to the first moved sheet. For each such sheet it keeps the name unique, gives it a sort
 * order after the user's existing sheets, and rewrites the uid of the sheet's members, child
 * sheets, catalogs, bills and budgets, turning syncstatus 9 into 1 on each record. onPostExecute
 * switches sheet, starts the card, main-view and guess-bill follow-ups only in auto mode, clears
 * the auto-fusing flag and calls the finish callback, which must be set before execute.
 */
package com.selravo.wjz.common.task;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.selravo.wjz.custom_interface.TaskEvent;
import com.selravo.wjz.custom_interface.TaskFinish;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.db.service.UserBudgetService;
import com.selravo.wjz.db.service.UserMemberService;
import com.selravo.wjz.db.service.UserSheetCatalogService;
import com.selravo.wjz.db.service.UserSheetChildService;
import com.selravo.wjz.db.service.UserSheetService;
import com.selravo.wjz.greendao.UserBillDb;
import com.selravo.wjz.greendao.UserBudgetDb;
import com.selravo.wjz.greendao.UserMemberDb;
import com.selravo.wjz.greendao.UserSheetCatalogDb;
import com.selravo.wjz.greendao.UserSheetChildDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.gobill.guessbill.GuessBillRequest;
import com.selravo.wjz.home.task.CardListTask;
import com.selravo.wjz.home.util.CardInvalidateHelper;
import com.selravo.wjz.home.util.ComponentManager;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.op.event.MainViewEnterEvent;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.UserInfoUtil;

import java.util.List;

public class GuestSheetMergeTask implements TaskEvent {

    /**
     * Merge mode that, after the sheet switch, also starts the sheet card task, the main-view
     * event and a GuessBillRequest; any other value, including 0 from the no-argument constructor,
     * only switches sheet.
     */
    public final static int CODE_MERGE_GUEST_AUTO = 1;

    private int mergeMode;

    private TaskFinish<TaskEvent> finishCallback;

    public GuestSheetMergeTask(){

    }

    public GuestSheetMergeTask(int mergeMode){
        this.mergeMode = mergeMode;
    }

    @Override
    public void execute() {
        mergeGuestSheets();
    }

    // 将游客账本及其相关数据转给当前登录用户
    @SuppressLint("StaticFieldLeak")
    private void mergeGuestSheets(){
        new AsyncTask<Void, Void, List<UserSheetDb>>() {
            @Override
            protected List<UserSheetDb> doInBackground(Void... params) {
                long  uid = UserInfoUtil.getInstance().getUid();
                List<UserSheetDb> sheets = UserSheetService.getInstance().listVisibleSheetsOrdered(0L);
                // The starting sort order is the user's current visible sheet count, so with 3
                // existing sheets the first moved sheet gets 3 and the next 4, through order++ at
                // the end of each iteration.
                long order = UserSheetService.getInstance().countVisibleSheets(uid);
                for (UserSheetDb sqdb : sheets) {
                    String name = AppUtil.generateUniqueSheetName(sqdb.getName(), 0);
                    // The name is only replaced when generateUniqueSheetName returns a different
                    // string.
                    if (!name.equals(sqdb.getName())) {
                        sqdb.setName(name);
                    }
                    // for new uid
                    sqdb.setSort_order((int) order);
                    sqdb.setUid(uid);
                    if (sqdb.getSyncstatus() == 9) {
                        sqdb.setSyncstatus(1);
                    }
                    // The id is kept before save and written back after it, so the related-record
                    // queries below and the list returned to onPostExecute use the original sheet
                    // id.
                    long olgSheetId = sqdb.getId();

                    UserSheetService.getInstance().save(sqdb);
                    sqdb.setId(olgSheetId); //恢复原来的ID

                    // 更新相关成员
                    List<UserMemberDb> members = UserMemberService.getInstance().findActiveMembers(olgSheetId);
                    for (UserMemberDb member : members) {
                        member.setUid(uid);
                        if (member.getSyncstatus() == 9) {
                            member.setSyncstatus(1);
                        }
                    }
                    UserMemberService.getInstance().updateMembers(members);

                    // 更新相关子账本
                    List<UserSheetChildDb> childs = UserSheetChildService.getInstance().listActiveChildren(olgSheetId);
                    for (UserSheetChildDb child : childs) {
                        child.setUid(uid);
                        if (child.getSyncstatus() == 9) {
                            child.setSyncstatus(1);
                        }
                    }
                    UserSheetChildService.getInstance().updateAll(childs);

                    // 更新相关类目
                    List<UserSheetCatalogDb> catalogs = UserSheetCatalogService.getInstance().listRecycledCatalogs(olgSheetId);
                    for(UserSheetCatalogDb catalog:catalogs){
                        catalog.setUid(uid);
                        if(catalog.getSyncstatus()==9){
                            catalog.setSyncstatus(1);
                        }
                    }
                    UserSheetCatalogService.getInstance().saveAll(catalogs);

                    // 更新账单UID
                    List<UserBillDb> bills = UserBillService.getInstance().listDeletedBySheet(olgSheetId);
                    for(UserBillDb bill:bills){
                        bill.setUid(uid);
                        if(bill.getSyncstatus() == 9){
                            bill.setSyncstatus(1);
                        }
                    }
                    UserBillService.getInstance().updateBills(bills);

                    // 更新预算
                    if(childs==null || childs.size()==0){
                        mergeBudgetsForSheet(olgSheetId, 0L,uid);
                    }else{
                        for (UserSheetChildDb UserSheetChildDb : childs) {
                            long subId = UserSheetChildDb.getId();
                            long sheetId = UserSheetChildDb.getUser_sheet_id().longValue();
                            mergeBudgetsForSheet(sheetId,subId, uid);
                        }
                    }
                    order++;
                }
                return sheets;
            }

            private void mergeBudgetsForSheet(long sheetId, long childId, long uid) {
                // A null or empty result writes nothing.
                List<UserBudgetDb> budgets = UserBudgetService.getInstance().findAllBudgetsBySheet(sheetId,childId, 0L);
                if(budgets!=null&&budgets.size()>0){
                    for(UserBudgetDb budget : budgets){
                        budget.setUid(uid);
                        if(budget.getSyncstatus()==9){
                            budget.setSyncstatus(1);
                        }
                    }
                    UserBudgetService.getInstance().saveBudgets(budgets);
                }
            }

            @Override
            protected void onPostExecute(List<UserSheetDb> result) {
                // An empty result skips the switch and all follow-up tasks but still clears
                // auto-fusing and signals completion.
                if(result!=null&&result.size()>0){
                    UserSheetDb acquiredSheet = result.get(0);
                    // The first sheet in the listVisibleSheetsOrdered order becomes current; its
                    // id is the original one restored after save.
                    PresenterController.getInstance().switchSheet(acquiredSheet, 2);
                    if(mergeMode==CODE_MERGE_GUEST_AUTO){
                        CardListTask task = CardInvalidateHelper.getInstance()
                                .createSheetCard(
                                        PresenterController.getInstance().getSheetTempleteId(),
                                        UserInfoUtil.getInstance().getUid(),
                                        CardListTask.TYPE_ENTER_MAIN_VIEW);
                        // createSheetCard may return null, in which case only the card task is
                        // skipped and the other follow-ups still run.
                        if(task!=null){
                            IntentHelper.startTask(ComponentManager.getInstance().getContext(), task);
                        }
                        launchMainViewEnter();
                        IntentHelper.startTask(ComponentManager.getInstance().getContext(), new GuessBillRequest());
                    }
                }
                PresenterController.getInstance().setAutoFusing(false);
                // finishCallback is used without a null check.
                finishCallback.finish(GuestSheetMergeTask.this);
            }

        }.execute();
    }

    private void launchMainViewEnter(){
        // Posts the main-view enter event with type 11 and no bill ids only when the current
        // sheet's template id is non-zero.
        if(PresenterController.getInstance().getSheetTempleteId()!=0L){
            new MainViewEnterEvent.Builder()
                    .setType(11)
                    .setBillIdLst(null)
                    .buildEvent()
                    .post();
        }
    }

    @Override
    public void setEventFinishCallback(TaskFinish<TaskEvent> finishCallback) {
        this.finishCallback = finishCallback;
    }
}
