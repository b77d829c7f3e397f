/*
 * Passes budget display queries from the view to the model and hands each result back to the view.
 * Each get method ignores a null params object; otherwise it passes the query fields to the model
 * along with one shared listener. Each of that listener's five callbacks calls the matching notify
 * method on the view. The sheet ids, user id, budget type and time are held through setters and
 * getters, and getCatelogExpenseList is the one query that reads the stored sheet ids.
 */
package com.selravo.wjz.budget.presenter;

import android.content.Context;

import com.selravo.wjz.budget.base.BudgetDisplayConstract;
import com.selravo.wjz.budget.entity.CatelogBillListEntity;
import com.selravo.wjz.budget.entity.SheetExpenseList;
import com.selravo.wjz.budget.entity.UserCatelogBudgetEntity;
import com.selravo.wjz.budget.entity.UserCatelogExpenseList;
import com.selravo.wjz.budget.entity.param.BudgetQueryParams;
import com.selravo.wjz.budget.entity.param.CatelogQueryParams;
import com.selravo.wjz.greendao.UserBudgetDb;
import com.selravo.wjz.mvp.base.IBaseModel;
import com.selravo.wjz.mvp.base.IBaseView;

public class BudgetDisplayPresenterImpl implements
        BudgetDisplayConstract.BudgetDisplayPresenter {

    /**
     * Set by setUserSheetId. getCatelogExpenseList reads these two fields instead of the ids in
     * its params, so they must be set before that call or the query is sent with 0.
     */
    private long userSheetId;
    private long userSheetChildId;
    /**
     * Exposed through the getters. The queries here take uid and time from their params, not from
     * these fields.
     */
    private long userId;
    private int sheetBudgetType;
    private String budgetTime;
  
    private Context context;
    private BudgetDisplayConstract.BudgetDisplayView view;
    private BudgetDisplayConstract.BudgetDisplayModel model;

    /**
     * Both base accessors return the references given to the constructor, so getModel and
     * currentModel, and getView and currentView, always agree.
     */
    @Override
    public IBaseModel getModel() {
        return currentModel();
    }

    @Override
    public IBaseView getView() {
        return currentView();
    }



    public BudgetDisplayPresenterImpl(Context context,
                                      BudgetDisplayConstract.BudgetDisplayView view,
                                      BudgetDisplayConstract.BudgetDisplayModel model) {
        this.context = context;
        this.view = view;
        this.model = model;
    }

    public BudgetDisplayConstract.BudgetDisplayView currentView() {
        return this.view;
    }

    public BudgetDisplayConstract.BudgetDisplayModel currentModel() {
        return this.model;
    }

    /**
     * One listener serves every query, so results from overlapping queries all reach the same
     * view. They are told apart only by which callback fires.
     */
    private BudgetDisplayConstract.OnCatelogExpenseGetListener catelogExpenseListener =
            new BudgetDisplayConstract.OnCatelogExpenseGetListener() {
        @Override
        public void onCatelogExpenseGet(UserCatelogExpenseList expenseList) {
            view.notifyCatelogExpenseGet(expenseList);
        }

        @Override
        public void onCatelogBillListGet(CatelogBillListEntity billList) {
            view.notifyCatelogBillListGet(billList);
        }

        @Override
        public void onSheetExpenseListGet(SheetExpenseList expenseList) {
            view.notifySheetExpenseListGet(expenseList);
        }

        @Override
        public void onUserSheetBudgetGet(UserBudgetDb budgetDb) {
            view.notifyUserSheetBudgetGet(budgetDb);
        }

        @Override
        public void onCatelogBudgetGet(UserCatelogBudgetEntity budget) {
            view.notifyCatelogBudgetGet(budget);
        }
    };

    @Override
    public void getCatelogExpenseList(BudgetQueryParams params) {
        // A null params is ignored: no model call is made and the view gets no callback.
        if (params == null) {
            return;
        }
        // Mixes sources: the sheet ids come from the presenter's fields, while uid and budget_time
        // come from params.
        model.queryCatelogExpenseList(userSheetId,
                userSheetChildId,
                params.uid,
                params.budget_time,
                catelogExpenseListener);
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

    @Override
    public long getUserSheetId() {
        return userSheetId;
    }

    @Override
    public long getUserSheetChildId() {
        return userSheetChildId;
    }

    @Override
    public String getBudgetTime() {
        return budgetTime;
    }

    @Override
    public void getCatelogBillList(CatelogQueryParams params) {
        if (params == null) {
            return;
        }
        // Unlike getCatelogExpenseList, every value here comes from params, sheet ids included,
        // plus catelog_id to pick one category.
        model.queryCatelogBillList(params.user_sheet_id,
                params.user_sheet_child_id,
                params.uid,
                params.catelog_id,
                params.budget_time,
                catelogExpenseListener);
    }

    @Override
    public long getUserId() {
        return userId;
    }

    @Override
    public void getSheetExpenseList(BudgetQueryParams params) {
        if (params == null) {
            return;
        }
        model.querySheetExpenseList(params.user_sheet_id,
                params.user_sheet_child_id,
                params.uid,
                params.budget_time,
                catelogExpenseListener);
    }

    @Override
    public void getUserSheetBudget(BudgetQueryParams params) {
        if (params == null) {
            return;
        }
        model.queryUserSheetBudget(params.user_sheet_id,
                params.user_sheet_child_id,
                params.uid,
                params.budget_time,
                catelogExpenseListener);
    }

    @Override
    public void getCatelogBudget(CatelogQueryParams params) {
        if (params == null) {
            return;
        }
        model.queryCatelogBudget(params.user_sheet_id,
                params.user_sheet_child_id,
                params.uid,
                params.catelog_id,
                params.budget_time,
                catelogExpenseListener);
    }
}
