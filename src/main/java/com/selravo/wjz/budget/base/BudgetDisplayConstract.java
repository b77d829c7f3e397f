/*
 * Defines the model, presenter and view roles of the budget display screen and the callback that
 * links them. The presenter's get methods take parameter objects, while the model's query methods
 * take plain ids and a budget time string. Each model query has one matching listener method, and
 * the view has one matching notify method for the same result type. The view can also attach and
 * detach the item view models it shows.
 */
package com.selravo.wjz.budget.base;

import com.selravo.wjz.budget.entity.CatelogBillListEntity;
import com.selravo.wjz.budget.entity.SheetExpenseList;
import com.selravo.wjz.budget.entity.UserCatelogBudgetEntity;
import com.selravo.wjz.budget.entity.UserCatelogExpenseList;
import com.selravo.wjz.budget.entity.param.BudgetQueryParams;
import com.selravo.wjz.budget.entity.param.CatelogQueryParams;
import com.selravo.wjz.budget.vm.BudgetExpenseListVM;
import com.selravo.wjz.budget.vm.CatelogBillListVM;
import com.selravo.wjz.budget.vm.CatelogBudgetVM;
import com.selravo.wjz.greendao.UserBudgetDb;
import com.selravo.wjz.mvp.base.IBaseModel;
import com.selravo.wjz.mvp.base.IBasePresenter;
import com.selravo.wjz.mvp.base.IBaseView;

public interface BudgetDisplayConstract {

    /**
     * Receives model results; each callback pairs with one query method of BudgetDisplayModel, for
     * example queryCatelogBillList reports through onCatelogBillListGet.
     */
    interface OnCatelogExpenseGetListener {
        void onCatelogExpenseGet(UserCatelogExpenseList expenseList);

        void onCatelogBillListGet(CatelogBillListEntity catelogBillList);

        void onSheetExpenseListGet(SheetExpenseList sheetExpenseList);

        void onUserSheetBudgetGet(UserBudgetDb sheetBudget);

        void onCatelogBudgetGet(UserCatelogBudgetEntity catelogBudget);
    }

    /**
     * Every query takes the sheet id, sheet child id, user id and a budget time string; the
     * category-level queries add a catelogId.
     */
    interface BudgetDisplayModel extends IBaseModel {

        void initData();

        void queryCatelogExpenseList(long userSheetId, long userSheetChildId, long userId, String budgetTime, OnCatelogExpenseGetListener listener);

        void queryCatelogBillList(long userSheetId, long userSheetChildId, long userId, long catelogId, String budgetTime, OnCatelogExpenseGetListener listener);

        void querySheetExpenseList(long userSheetId, long userSheetChildId, long userId, String budgetTime, OnCatelogExpenseGetListener listener);

        void queryUserSheetBudget(long userSheetId, long userSheetChildId, long userId, String budgetTime, OnCatelogExpenseGetListener listener);

        void queryCatelogBudget(long userSheetId, long userSheetChildId, long userId, long catelogId, String budgetTime, OnCatelogExpenseGetListener listener);
    }

    interface BudgetDisplayPresenter extends IBasePresenter<BudgetDisplayView, BudgetDisplayModel> {

        void getCatelogBillList(CatelogQueryParams params);

        void getSheetExpenseList(BudgetQueryParams params);

        void getUserSheetBudget(BudgetQueryParams params);

        void getCatelogBudget(CatelogQueryParams params);

        void getCatelogExpenseList(BudgetQueryParams params);

        /**
         * These getters and setters expose the ids and budget time that the presenter keeps
         * between queries.
         */
        long getUserId();

        long getUserSheetId();

        long getUserSheetChildId();

        /**
         * Sets the sheet id and sheet child id together.
         */
        void setUserSheetId(long userSheetId, long sheetChildId);

        void setUserId(long userId);

        String getBudgetTime();

        void setBudgetTime(String budgetTime);

        void setSheetBudgetType(int budgetBroadcastTag);
    }

    interface BudgetDisplayView extends IBaseView<BudgetDisplayPresenter> {

        void notifyUserSheetBudgetGet(UserBudgetDb userSheeetBudget);

        void notifyCatelogExpenseGet(UserCatelogExpenseList expenseList);

        void notifyCatelogBillListGet(CatelogBillListEntity catelogBillList);

        void notifySheetExpenseListGet(SheetExpenseList sheetExpenseList);

        void notifyCatelogBudgetGet(UserCatelogBudgetEntity userCatelogBudget);

        void attachCatelogBillListVM(CatelogBillListVM vm);

        void attachCatelogBudgetVM(CatelogBudgetVM vm);

        void attachBudgetExpenseListVM(BudgetExpenseListVM vm);

        void detachCatelogBillListVM(CatelogBillListVM vm);

        void detachCatelogBudgetVM(CatelogBudgetVM vm);

        void detachBudgetExpenseListVM(BudgetExpenseListVM vm);
    }
}
