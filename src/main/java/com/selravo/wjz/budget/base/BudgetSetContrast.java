/*
 * Ties the budget setting screen together. The presenter gets the user, sheet, budget type and
 * month through its setters, asks the model for the sheet budget and the category budget list, and
 * hands the results to the view through its notify methods. Saving goes from the presenter to the
 * model with a request and the budget rows, and the model answers with a Response. The view also
 * attaches and detaches the view models it shows.
 */
package com.selravo.wjz.budget.base;

import com.selravo.wjz.budget.entity.Response;
import com.selravo.wjz.budget.entity.UserBudgetEntity;
import com.selravo.wjz.budget.entity.UserCatelogBillList;
import com.selravo.wjz.budget.entity.param.BudgetQueryParams;
import com.selravo.wjz.budget.entity.request.BudgetSaveRequest;
import com.selravo.wjz.budget.entity.response.BudgetSaveResponse;
import com.selravo.wjz.budget.vm.BudgetDetailListVM;
import com.selravo.wjz.budget.vm.BudgetSetVM;
import com.selravo.wjz.greendao.UserBudgetDb;
import com.selravo.wjz.mvp.base.IBaseModel;
import com.selravo.wjz.mvp.base.IBasePresenter;
import com.selravo.wjz.mvp.base.IBaseView;

import java.util.List;

/**
 * MVP contract for setting the sheet budget and the category budgets of a month.
 */
public interface BudgetSetContrast {

    /**
     * Both query methods of the model answer through this one listener, each through its own
     * method.
     */
    interface OnBudgetDataGetListener {
        void onBillBudgetDataGet(UserBudgetDb budgetDb);

        void onCatelogBudgetListGet(UserCatelogBillList budgetList);
    }

    /**
     * Generic over the response data, but the model's save method takes it as a raw type.
     */
    interface OnSheetBudgetSetListener<T> {
        void onSheetBudgetSet(Response<T> response);
    }

    interface BudgetSetModel extends IBaseModel {
        void initData();

        void queryBillBudgetDb(long userSheetChildId, String budgetTime, OnBudgetDataGetListener listener);

        void queryCatelogBudgetList(long userId, long userSheetChildId, String budgetTime, OnBudgetDataGetListener listener);

        /**
         * The request carries the keys of the save, and the list holds the rows to store.
         */
        void saveUserBudgetList(BudgetSaveRequest request, List<UserBudgetDb> userBudgetDbList, OnSheetBudgetSetListener listener);
    }

    interface BudgetSetPresenter extends IBasePresenter<BudgetSetView, BudgetSetModel> {
        void getUserBudgetStatus(long userSheetId, String time);

        void getCatelogBudgetList(BudgetQueryParams params);

        void saveUserBudgetList(List<UserBudgetEntity> list);

        void setUserSheetId(long userSheetId, long userSheetChildId);

        void setUserId(long userId);

        void setSheetBudgetType(int sheetBudgetType);

        void setBudgetTime(String time);
    }

    interface BudgetSetView extends IBaseView<BudgetSetPresenter> {
        void notifyBillBudgetDataGet(UserBudgetDb entity);

        void attachBudgetSetVM(BudgetSetVM vm);

        void detachBudgetSetVM(BudgetSetVM vm);

        void attachBudgetListVM(BudgetDetailListVM vm);

        void detachBudgetListVM(BudgetDetailListVM vm);

        void notifyCatelogBudgetDataGet(UserCatelogBillList billList);

        void notifyUserBudgetSetFinish(Response<BudgetSaveResponse> response);
    }
}
