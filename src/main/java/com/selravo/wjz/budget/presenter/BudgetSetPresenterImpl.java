/*
 * Runs the budget setting screen: it passes budget queries to the model, turns edited budget
 * entries into database rows, hands them to the model to save, and reports the result to the view.
 * saveUserBudgetList builds the rows on a background thread from the sheet ids, user id, budget
 * type and time set through the setters. It submits them on the main thread. After a successful
 * save, a second background task gathers the budgets changed for that sheet and time and starts a
 * sync task with them. The view is told the save finished without waiting for that task.
 */
package com.selravo.wjz.budget.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.selravo.wjz.budget.base.BudgetSetContrast;
import com.selravo.wjz.budget.entity.Response;
import com.selravo.wjz.budget.entity.UserBudgetEntity;
import com.selravo.wjz.budget.entity.UserCatelogBillList;
import com.selravo.wjz.budget.entity.param.BudgetQueryParams;
import com.selravo.wjz.budget.entity.request.BudgetSaveRequest;
import com.selravo.wjz.budget.entity.response.BudgetSaveResponse;
import com.selravo.wjz.common.task.SyncTaskEvent;
import com.selravo.wjz.db.service.UserBudgetService;
import com.selravo.wjz.greendao.UserBudgetDb;
import com.selravo.wjz.mvp.base.IBaseModel;
import com.selravo.wjz.mvp.base.IBaseView;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.UserInfoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BudgetSetPresenterImpl implements BudgetSetContrast.BudgetSetPresenter {

    /**
     * These fields are read in saveUserBudgetList's background task and in its onPostExecute, so
     * the setters must run before a save.
     */
    private long userSheetId;
    private long userSheetChildId;
    private String budgetTime;
    private long userId;
    private int sheetBudgetType;
  
    private Context context;
    private BudgetSetContrast.BudgetSetView view;
    private BudgetSetContrast.BudgetSetModel model;

    @Override
    public IBaseModel getModel() {
        return currentModel();
    }

    @Override
    public IBaseView getView() {
        return currentView();
    }



    public BudgetSetPresenterImpl(Context context,
                                  BudgetSetContrast.BudgetSetView view,
                                  BudgetSetContrast.BudgetSetModel model) {
        this.context = context;
        this.view = view;
        this.model = model;

        // initData runs once, here, before any query, and only when a model was passed in.
        if (this.model != null) {
            this.model.initData();
        }
    }

    public BudgetSetContrast.BudgetSetView currentView() {
        return this.view;
    }

    public BudgetSetContrast.BudgetSetModel currentModel() {
        return this.model;
    }

    /**
     * Passes both query results to the view unchanged. It is used by getUserBudgetStatus and
     * getCatelogBudgetList.
     */
    private BudgetSetContrast.OnBudgetDataGetListener budgetDataListener = new BudgetSetContrast.OnBudgetDataGetListener() {
        @Override
        public void onBillBudgetDataGet(UserBudgetDb budgetDb) {
            view.notifyBillBudgetDataGet(budgetDb);
        }

        @Override
        public void onCatelogBudgetListGet(UserCatelogBillList budgetList) {
            view.notifyCatelogBudgetDataGet(budgetList);
        }
    };

    private BudgetSetContrast.OnSheetBudgetSetListener<BudgetSaveResponse> sheetBudgetSetListener =
            new BudgetSetContrast.OnSheetBudgetSetListener<BudgetSaveResponse>() {
        @Override
        public void onSheetBudgetSet(Response<BudgetSaveResponse> response) {
            // The sync starts only on success, but the view is told in every case and receives the
            // full response to judge the outcome.
            if (response.isSuccess()) {
                notifyBudgetSaved(response.getData());
            }
            view.notifyUserBudgetSetFinish(response);
        }
    };

    /**
     * 预算保存成功后 启动同步任务
     */
    @SuppressLint("StaticFieldLeak")
    private void notifyBudgetSaved(final BudgetSaveResponse saved) {

        // Runs off the main thread because it reads the budget tables through UserBudgetService.
        new AsyncTask<BudgetSaveResponse, Integer, Void>() {

            @Override
            protected Void doInBackground(BudgetSaveResponse... saves) {
                BudgetSaveResponse entity = saves[0];
                if (entity == null) {
                    return null;
                }

                // These locals shadow the presenter's fields, so the sync uses the ids and time of
                // the saved response, not whatever the setters last set.
                long userSheetId = entity.user_sheet_id;
                long userSheetChildId = saved.user_sheet_child_id;
                String time = saved.budget_time;
                long uid = saved.uid;
                HashMap<String, Object> data = new HashMap<>();

                // Sends the latest update time for this sheet, child sheet, user and time along
                // with the changed rows.
                data.put("wjz_user_budget_max_updated",
                        UserBudgetService.getInstance().getLastUpdateTimeByTime(
                                userSheetId,
                                userSheetChildId,
                                uid, time
                        ));

                List<UserBudgetDb> budgetDbs = UserBudgetService.getInstance().findModifiedBudgetsByTime(
                        userSheetId,
                        userSheetChildId,
                        uid,
                        time
                );

                // A current uid of zero or less marks the sync data as a guest sync.
                if (UserInfoUtil.getInstance().getUid() <= 0) {
                    data.put("guest", 1);
                }

                // No sync task starts when the modified list is null or empty.
                if (budgetDbs != null && budgetDbs.size() > 0) {
                    data.put("wjz_user_budget_list", budgetDbs);
                    data.put("user_sheet_id", userSheetId);

                    SyncTaskEvent event = new SyncTaskEvent(data, 0);
                    IntentHelper.startTask(context, event);
                }

                return null;
            }
        }.execute(saved);
    }

    @Override
    public void getUserBudgetStatus(long userSheetId, String time) {
        model.queryBillBudgetDb(userSheetId,
                time,
                budgetDataListener);
    }

    @Override
    public void getCatelogBudgetList(BudgetQueryParams params) {
        if (params == null) {
            return;
        }
        long userSheetId = params.user_sheet_id;
        long userSheetChildId = params.user_sheet_child_id;
        String time = params.budget_time;
        model.queryCatelogBudgetList(userSheetId,
                userSheetChildId,
                time,
                budgetDataListener);
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void saveUserBudgetList(List<UserBudgetEntity> list) {
        new AsyncTask<List<UserBudgetEntity>, Integer, List<UserBudgetDb>>() {

            @Override
            protected List<UserBudgetDb> doInBackground(List<UserBudgetEntity>... params) {
                List<UserBudgetDb> budgetList = new ArrayList<>();
                List<UserBudgetEntity> entities = params[0];
                if (entities != null && entities.size() > 0) {
                    for (UserBudgetEntity entity : entities) {
                        UserBudgetDb budgetDb;
                        // An id of 0 means the budget was never stored. With amount 0 it is
                        // skipped. With amount 500 it gets the presenter's ids, budget type and
                        // time, then applyStatus(1, 0) and a newly created id, and is then
                        // converted.
                        if (entity.id == 0) {
                            if (entity.amount <= 0) {
                                continue;
                            }
                            entity.applyId(userId, userSheetId, userSheetChildId);
                            entity.applySheetBudgetType(sheetBudgetType);
                            entity.applyTime(budgetTime);
                            entity.applyStatus(1, 0);
                            entity.createId();
                            budgetDb = entity.convert2BudgetDb();
                        } else {
                            // For an existing id, the stored row is loaded and updated in place,
                            // so any field not copied below keeps its stored value.
                            budgetDb = UserBudgetService.getInstance()
                                    .findById(entity.id);
                            if (budgetDb != null) {
                                // 已删除且金额为空，或金额与状态均未变化时跳过
                                if ((budgetDb.getStatus() <= -1 && entity.amount <= 0)
                                        || (entity.amount == budgetDb.getBudget() && entity.status == budgetDb.getStatus())) {
                                    continue;
                                }
                                // 同步状态非 0 时才采用新的同步状态
                                if (budgetDb.getSyncstatus() != 0) {
                                    // A row whose sync status is 0 keeps 0, whatever the entity
                                    // carries.
                                    budgetDb.setSyncstatus(entity.syncstatus);
                                }
                                budgetDb.setStatus(entity.status);
                                budgetDb.setBudget(entity.amount);
                                budgetDb.setUpdated(entity.updated);
                                // A type_id of 0 is stored as null.
                                budgetDb.setType_id(entity.type_id == 0 ? null : entity.type_id);
                                budgetDb.setType(entity.type);
                                budgetDb.setSheet_budget_type(sheetBudgetType);
                            } else {
                                // The id matches no stored row. The entity gets the presenter's
                                // ids, budget type and time but keeps its own id and status, with
                                // no applyStatus or createId call.
                                entity.applyId(userId, userSheetId, userSheetChildId);
                                entity.applySheetBudgetType(sheetBudgetType);
                                entity.applyTime(budgetTime);
                                budgetDb = entity.convert2BudgetDb();
                            }
                        }

                        if (budgetDb != null) {
                            budgetList.add(budgetDb);
                        }
                    }
                }
                // The list can be empty, for example when every entry was skipped, and it is still
                // passed on below.
                return budgetList;
            }

            @Override
            protected void onPostExecute(List<UserBudgetDb> budgets) {
                // Runs on the main thread. The request takes the presenter's ids and time as they
                // are at this moment, not as they were when the save began.
                BudgetSaveRequest request = new BudgetSaveRequest(userId,
                        userSheetId, userSheetChildId, budgetTime);
                model.saveUserBudgetList(request, budgets, sheetBudgetSetListener);
            }
        }.execute(list);
    }

    @Override
    public void setUserSheetId(long userSheetId, long userSheetChildId) {
        this.userSheetId = userSheetId;
        this.userSheetChildId = userSheetChildId;
    }

    @Override
    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public void setSheetBudgetType(int sheetBudgetType) {
        this.sheetBudgetType = sheetBudgetType;
    }

    @Override
    public void setBudgetTime(String time) {
        this.budgetTime = time;
    }
}
