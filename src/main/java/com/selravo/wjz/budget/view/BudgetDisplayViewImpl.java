/*
 * Acts as the view side of the budget display contract but touches no Android view: attachView,
 * detachView and onToastShow do nothing. Each notify callback from the presenter is handed on to
 * the view model now attached in the matching slot. There are three slots: an expense list VM that
 * takes catalog expenses, the sheet expense list and the sheet budget record, a catalog bill list
 * VM, and a catalog budget VM. Data reaches a VM only if that VM is attached before the presenter
 * reports, and results that arrive while a slot is empty are dropped.
 */
package com.selravo.wjz.budget.view;

import android.content.Context;
import android.view.View;

import com.selravo.wjz.budget.base.BudgetDisplayConstract;
import com.selravo.wjz.budget.entity.CatelogBillListEntity;
import com.selravo.wjz.budget.entity.SheetExpenseList;
import com.selravo.wjz.budget.entity.UserCatelogBudgetEntity;
import com.selravo.wjz.budget.entity.UserCatelogExpenseList;
import com.selravo.wjz.budget.vm.BudgetExpenseListVM;
import com.selravo.wjz.budget.vm.CatelogBillListVM;
import com.selravo.wjz.budget.vm.CatelogBudgetVM;
import com.selravo.wjz.greendao.UserBudgetDb;
import com.selravo.wjz.mvp.base.IBasePresenter;

public class BudgetDisplayViewImpl implements BudgetDisplayConstract.BudgetDisplayView {

    private Context context;

    public BudgetDisplayViewImpl(Context context) {
        this.context = context;
    }

    private BudgetDisplayConstract.BudgetDisplayPresenter displayPresenter;

    @Override
    public void attachView(View v) {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void onToastShow(CharSequence s) {

    }

    @Override
    public void attachPresenter(IBasePresenter p) {
        // Throws ClassCastException unless the presenter is a BudgetDisplayPresenter.
        setDisplayPresenter((BudgetDisplayConstract.BudgetDisplayPresenter) p);
    }

    @Override
    public IBasePresenter getPresenter() {
        return getDisplayPresenter();
    }

    @Override
    public Context getContext() {
        return context;
    }

    public BudgetDisplayConstract.BudgetDisplayPresenter getDisplayPresenter() {
        return displayPresenter;
    }

    public void setDisplayPresenter(BudgetDisplayConstract.BudgetDisplayPresenter displayPresenter) {
        this.displayPresenter = displayPresenter;
    }

    /**
     * Shared by three callbacks: catalog expenses, the sheet expense list and the sheet budget
     * record all go to this one VM.
     */
    private BudgetExpenseListVM expenseListVM;

    @Override
    public void notifyCatelogExpenseGet(UserCatelogExpenseList catelogExpenseList) {
        // With no VM attached the result is dropped, not queued, so a VM attached later sees
        // nothing until the presenter reports again.
        if (null != expenseListVM) {
            expenseListVM.bindExpenseList(catelogExpenseList);
        }
    }

    @Override
    public void attachBudgetExpenseListVM(BudgetExpenseListVM vm) {
        this.expenseListVM = vm;
    }

    @Override
    public void detachBudgetExpenseListVM(BudgetExpenseListVM vm) {
        // Clears the slot only for the same instance, so a late detach from a replaced VM leaves
        // the newer VM in place.
        if (this.expenseListVM == vm) {
            this.expenseListVM = null;
        }
    }

    private CatelogBillListVM catelogBillListVM;

    @Override
    public void attachCatelogBillListVM(CatelogBillListVM vm) {
        this.catelogBillListVM = vm;
    }

    @Override
    public void detachCatelogBillListVM(CatelogBillListVM vm) {
        // Same-instance check as for the expense list VM.
        if (this.catelogBillListVM == vm) {
            catelogBillListVM = null;
        }
    }

    @Override
    public void notifyCatelogBillListGet(CatelogBillListEntity entity) {
        if (this.catelogBillListVM != null) {
            this.catelogBillListVM.loadEntity(entity);
        }
    }

    @Override
    public void notifySheetExpenseListGet(SheetExpenseList sheetExpenseList) {
        if (expenseListVM != null) {
            expenseListVM.bindSheetExpenseList(sheetExpenseList);
        }
    }

    @Override
    public void notifyUserSheetBudgetGet(UserBudgetDb entity) {
        if (expenseListVM != null) {
            expenseListVM.bindBudgetDb(entity);
        }
    }

    private CatelogBudgetVM catelogBudgetVM;

    @Override
    public void attachCatelogBudgetVM(CatelogBudgetVM vm) {
        catelogBudgetVM = vm;
    }

    @Override
    public void detachCatelogBudgetVM(CatelogBudgetVM vm) {
        // Same-instance check as for the other slots.
        if (this.catelogBudgetVM == vm) {
            catelogBudgetVM = null;
        }
    }

    @Override
    public void notifyCatelogBudgetGet(UserCatelogBudgetEntity response) {
        if (catelogBudgetVM != null) {
            catelogBudgetVM.bindBudget(response);
        }
    }
}
