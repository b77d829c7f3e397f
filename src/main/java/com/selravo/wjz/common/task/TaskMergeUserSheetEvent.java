/*
 * Moves guest data (sheets with uid 0) to the logged-in user on an AsyncTask worker thread. Each
 * guest sheet is re-inserted with a unique name, the next sort order and the current uid. Its
 * members, child sheets, catalogs, bills and budgets are then re-stamped with that uid, and any
 * record with sync status 9 is changed to 1. On the main thread the task switches to the first
 * merged sheet and, for automatic merges, starts the sheet card and guess-bill tasks. It then
 * clears PresenterController's merging flag and calls the finish callback, which must already be
 * set.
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
import com.selravo.wjz.gobill.guessbill.GuessBillRequest;
import com.selravo.wjz.greendao.UserBillDb;
import com.selravo.wjz.greendao.UserBudgetDb;
import com.selravo.wjz.greendao.UserMemberDb;
import com.selravo.wjz.greendao.UserSheetCatalogDb;
import com.selravo.wjz.greendao.UserSheetChildDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.home.task.CardListTask;
import com.selravo.wjz.home.util.ComponentManager;
import com.selravo.wjz.home.util.CardInvalidateHelper;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.op.event.MainViewEnterEvent;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.UserInfoUtil;
import com.selravo.wjz.utils.AppUtil;

import java.util.List;

/**
 * 类名描述：比较耗时的任务，满足条件的调用execute执行
 */
public class TaskMergeUserSheetEvent implements TaskEvent
{

    private TaskFinish<TaskEvent> finishCallback;
    /**
     * The no-argument constructor leaves this at 0, which never equals CODE_MERGE_GUEST_AUTO, so
     * that path skips the card, main-view and guess-bill steps after the merge.
     */
    private int mergeType; //合并类型：自动 手动
    public static final int CODE_MERGE_GUEST_AUTO = 1;

    public TaskMergeUserSheetEvent()
    {

    }

    public TaskMergeUserSheetEvent(int mergeType)
    {
        this.mergeType = mergeType;
    }

    @Override
    public void setEventFinishCallback(TaskFinish<TaskEvent> eventFinish)
    {
        this.finishCallback = eventFinish;
    }

    @Override
    public void execute()
    {
        runMergeTask();
    }

    /**
     * 启动合并任务
     */
    @SuppressLint("StaticFieldLeak")
    private void runMergeTask()
    {
        new AsyncTask<Void, Integer, List<UserSheetDb>>()
        {

            @Override
            protected List<UserSheetDb> doInBackground(Void... voids)
            {

                // The uid is read once, so every record merged in this run gets the same owner.
                long uid = UserInfoUtil.getInstance().getUid();
                // Guest sheets are the ones stored under uid 0.
                List<UserSheetDb> ursList = UserSheetService.getInstance().getSheetsByUid(0L);
                // Sort order starts at the user's next slot and goes up by one per sheet. For
                // example, a next slot of 5 and three guest sheets gives 5, 6 and 7.
                long sortOrder = UserSheetService.getInstance().getNextSortOrder(uid);
                for (UserSheetDb urs : ursList)
                {
                    // Passing the sheet's own name through generateUniqueSheetName renames it only
                    // when the result differs.
                    String name = AppUtil.generateUniqueSheetName(urs.getName(), 0);
                    if (!name.equals(urs.getName())) urs.setName(name);
                    urs.setSort_order((int) sortOrder);
                    urs.setUid(uid);
                    if (urs.getSyncstatus() == 9) urs.setSyncstatus(1);
                    // The original id is saved before insert and put back afterwards. This keeps
                    // urs and the queries below using the guest sheet's id.
                    long usId = urs.getId();
                    UserSheetService.getInstance().insert(urs);
                    urs.setId(usId);

                    //更新成员表
                    List<UserMemberDb> umLst = UserMemberService.getInstance().getMembersBySheetId(usId);
                    for (UserMemberDb um : umLst)
                    {
                        um.setUid(uid);
                        if (um.getSyncstatus() == 9) um.setSyncstatus(1);
                    }
                    UserMemberService.getInstance().updateAll(umLst);

                    //更新子账本表
                    List<UserSheetChildDb> uscLst = UserSheetChildService.getInstance().getChildrenBySheetId(usId);
                    for (UserSheetChildDb usc : uscLst)
                    {
                        usc.setUid(uid);
                        if (usc.getSyncstatus() == 9) usc.setSyncstatus(1);
                    }
                    UserSheetChildService.getInstance().updateAll(uscLst);

                    //更新分类表
                    List<UserSheetCatalogDb> uscaLst = UserSheetCatalogService.getInstance().getCatalogsBySheetId(usId);
                    for (UserSheetCatalogDb usca : uscaLst)
                    {
                        usca.setUid(uid);
                        if (usca.getSyncstatus() == 9) usca.setSyncstatus(1);
                    }
                    UserSheetCatalogService.getInstance().updateAll(uscaLst);

                    //更新明细表
                    List<UserBillDb> ubLst = UserBillService.getInstance().getBillsBySheetId(usId);
                    for (UserBillDb ub : ubLst)
                    {
                        ub.setUid(uid);
                        if (ub.getSyncstatus() == 9) ub.setSyncstatus(1);
                    }
                    UserBillService.getInstance().updateAll(ubLst);

                    //更新预算表
                    if (uscLst == null || uscLst.size() == 0)
                    {
                        mergeBudgets(usId, 0L, uid);
                    }
                    else
                    {
                        for (UserSheetChildDb usc : uscLst)
                        {
                            long uscId = usc.getId();
                            mergeBudgets(usc.getUser_sheet_id(), uscId, uid);
                        }
                    }
                    sortOrder += 1;
                }
                return ursList;
            }

            // Loads the budgets for the given sheet and child that are still owned by uid 0,
            // re-stamps them, and writes them only when the list is non-empty.
            private void mergeBudgets(long usId, long uscId, long uid)
            {
                List<UserBudgetDb> ubLst = UserBudgetService.getInstance().getBudgets(usId, uscId, 0L);
                if (ubLst != null && ubLst.size() > 0)
                {
                    for (UserBudgetDb ub : ubLst)
                    {
                        ub.setUid(uid);
                        if (ub.getSyncstatus() == 9) ub.setSyncstatus(1);
                    }
                    UserBudgetService.getInstance().updateAll(ubLst);
                }
            }

            @Override
            protected void onPostExecute(List<UserSheetDb> ursList)
            {
                // With no guest sheets the current sheet is left alone, but the merging flag is
                // still cleared and the callback still fires.
                if (ursList != null && ursList.size() > 0)
                {
                    // The first merged sheet becomes the current one. The template id read next
                    // comes from it.
                    PresenterController.getInstance().changeSheet(ursList.get(0), 2);
                    if (mergeType == CODE_MERGE_GUEST_AUTO)
                    {
                        CardListTask taskEvent = CardInvalidateHelper.getInstance().createSheetCard(PresenterController.getInstance().getSheetTempleteId(), UserInfoUtil.getInstance().getUid(), CardListTask.TYPE_ENTER_MAIN_VIEW);
                        // createSheetCard can return null, in which case no card task is started.
                        if (taskEvent != null)
                        {
                            IntentHelper.startTask(ComponentManager.getInstance().getContext(), taskEvent);
                        }
                        notifyMainViewEnter();
                        //猜你所用
                        IntentHelper.startTask(ComponentManager.getInstance().getContext(), new GuessBillRequest());
                    }
                }
                // Cleared on every path through onPostExecute, including when nothing was merged.
                PresenterController.getInstance().setMergingGuestData(false);
                finishCallback.finish(TaskMergeUserSheetEvent.this);
            }
        }.execute();
    }

    /**
     * Posts a type-11 main-view-enter event with no bill ids, but only when the current sheet's
     * template id is non-zero.
     */
    private void notifyMainViewEnter()
    {
        if (PresenterController.getInstance().getSheetTempleteId() != 0l)
        {
            new MainViewEnterEvent.Builder().setType(11).setBillIdLst(null).buildEvent().post();
        }
    }
}
