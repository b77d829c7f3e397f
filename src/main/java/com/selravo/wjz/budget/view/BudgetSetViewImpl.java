/*
 * Acts as the view side of the budget setting contract, with empty view hooks, and hands presenter
 * results to two attached view models: the sheet budget record goes to BudgetSetVM and the catalog
 * budget list goes to BudgetDetailListVM. When a save succeeds it copies the saved time, total and
 * status into a BudgetSaveInfo. It posts that on the default EventBus inside an EventPayload with
 * code 1 and posts a card event 2004 for the current sheet. Only after both posts does it ask the
 * attached VMs to close their windows, so listeners hear of the change first.
 */
package com.selravo.wjz.budget.view;

import android.content.Context;
import android.view.View;

import com.selravo.wjz.budget.base.BudgetSetContrast;
import com.selravo.wjz.budget.entity.Response;
import com.selravo.wjz.budget.entity.UserCatelogBillList;
import com.selravo.wjz.budget.entity.response.BudgetSaveResponse;
import com.selravo.wjz.budget.vm.BudgetDetailListVM;
import com.selravo.wjz.budget.vm.BudgetSetVM;
import com.selravo.wjz.greendao.UserBudgetDb;
import com.selravo.wjz.home.event.data.SheetBudgetRecord;
import com.selravo.wjz.home.util.CardInvalidateHelper;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.base.IBasePresenter;
import com.selravo.wjz.other.EventPayload;

import org.greenrobot.eventbus.EventBus;

public class BudgetSetViewImpl implements BudgetSetContrast.BudgetSetView {

    private Context context;

    public BudgetSetViewImpl(Context context) {
        this.context = context;
    }

    private BudgetSetContrast.BudgetSetPresenter budgetSetPresenter;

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
        // Throws ClassCastException unless the presenter is a BudgetSetPresenter.
        setBudgetSetPresenter((BudgetSetContrast.BudgetSetPresenter) p);
    }

    @Override
    public IBasePresenter getPresenter() {
        return getBudgetSetPresenter();
    }

    @Override
    public Context getContext() {
        return context;
    }

    public BudgetSetContrast.BudgetSetPresenter getBudgetSetPresenter() {
        return budgetSetPresenter;
    }

    public void setBudgetSetPresenter(BudgetSetContrast.BudgetSetPresenter budgetSetPresenter) {
        this.budgetSetPresenter = budgetSetPresenter;
    }

    private BudgetSetVM budgetSetVM;

    @Override
    public void notifyBillBudgetDataGet(UserBudgetDb entity) {
        // Dropped when no BudgetSetVM is attached.
        if (budgetSetVM != null) {
            budgetSetVM.bindBudgetDb(entity);
        }
    }

    @Override
    public void attachBudgetSetVM(BudgetSetVM vm) {
        budgetSetVM = vm;
    }

    @Override
    public void detachBudgetSetVM(BudgetSetVM vm) {
        // Only the instance that is attached clears the slot, so detaching an older VM does not
        // remove a newer one.
        if (budgetSetVM == vm) {
            budgetSetVM = null;
        }
    }

    private BudgetDetailListVM budgetDetailListVM;

    @Override
    public void attachBudgetListVM(BudgetDetailListVM vm) {
        budgetDetailListVM = vm;
    }

    @Override
    public void detachBudgetListVM(BudgetDetailListVM vm) {
        // Same-instance rule as for the BudgetSetVM slot.
        if (vm == budgetDetailListVM) {
            budgetDetailListVM = null;
        }
    }

    @Override
    public void notifyCatelogBudgetDataGet(UserCatelogBillList billList) {
        if (budgetDetailListVM != null) {
            budgetDetailListVM.bindBudgetList(billList);
        }
    }

    @Override
    public void notifyUserBudgetSetFinish(Response<BudgetSaveResponse> response) {
        // A null or failed response returns at once: no event is posted and neither window is
        // closed.
        if (response == null || !response.isSuccess()) {
            return;
        }
        //修改成功,准备关闭
        double totalBudget = response.getData().getSheet_total_budget();
        BudgetSaveInfo model = new BudgetSaveInfo();
        model.setBudgetTime(response.getData().budget_time);
        model.setSheetTotalBudget(totalBudget);
        model.setStatus(response.getData().getStatus());
        //发送账本更新事件
        EventBus.getDefault().post(new EventPayload(1, model));
        // The SheetBudgetRecord carries the sheet id taken from PresenterController at the moment
        // of the post.
        CardInvalidateHelper.getInstance().postEvent(2004,
                new SheetBudgetRecord(PresenterController.getInstance().getSheetId())
        );
        //本页关闭
        if (budgetSetVM != null) {
            // The setting window closes first; each VM is skipped if it is not attached.
            budgetSetVM.onWindowClose();
        }
        //通知预算详情页
        if (budgetDetailListVM != null) {
            // BudgetDetailListVM passes this on as onWindowClosed to its own window.
            budgetDetailListVM.notifyWindowClosed();
        }
    }

    /**
     * Payload of the EventPayload event posted after a successful save. It is a plain holder and
     * checks nothing.
     */
    public static class BudgetSaveInfo{
        private String budgetTime;
        private double sheetTotalBudget;
        private int status;

        public String getBudgetTime() {
            return budgetTime;
        }

        public void setBudgetTime(String budgetTime) {
            this.budgetTime = budgetTime;
        }

        public double getSheetTotalBudget() {
            return sheetTotalBudget;
        }

        public void setSheetTotalBudget(double sheetTotalBudget) {
            this.sheetTotalBudget = sheetTotalBudget;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
