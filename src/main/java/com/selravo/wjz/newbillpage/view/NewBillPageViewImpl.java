/*
 * Turns header entities into styled text on NewPageHeadVM. getHeadData fills the three header
 * texts with a month's cost, income and balance, and getBudgetHeadData fills the same three with
 * cost, budget state and bill count. Each also records the month and sets the month-mode and
 * budget-entry flags to opposite values, so the last call decides which mode the header is in. The
 * VM must be attached through attachNewPageHeadSetVM before any of these callbacks run.
 */
package com.selravo.wjz.newbillpage.view;

import android.content.Context;
import android.view.View;

import com.selravo.wjz.mvp.base.IBasePresenter;
import com.selravo.wjz.newbillpage.NewBillPageContract;
import com.selravo.wjz.newbillpage.entity.NewBillBudgetHeadEntity;
import com.selravo.wjz.newbillpage.entity.NewBillHeadEntity;
import com.selravo.wjz.newbillpage.vm.NewPageHeadVM;
import com.selravo.wjz.ui.view.SpanTextHelper;
import com.selravo.wjz.utils.DateHelper;
import com.lanrovan.wjz.tool.StringUtils;

/**
 * @function 新流水记账页view
 */
public class NewBillPageViewImpl implements NewBillPageContract.NewBillPageView {
    private Context context;
    private NewBillPageContract.NewBillPagePresenter presenter;
    private NewPageHeadVM pageHeadVM;
    public NewBillPageViewImpl(Context context) {
        this.context = context;
    }

    @Override
    public void attachPresenter(IBasePresenter presenter) {
        // Casts to the page presenter; passing any other IBasePresenter throws ClassCastException.
        setBoundPresenter((NewBillPageContract.NewBillPagePresenter) presenter);
    }

    @Override
    public IBasePresenter getPresenter() {
        return getBoundPresenter();
    }

    @Override
    public void onToastShow(CharSequence text) {

    }

    @Override
    public void attachView(View view) {

    }

    @Override
    public void detachView() {

    }

    @Override
    public Context getContext() {
        return context;
    }

    public NewBillPageContract.NewBillPagePresenter getBoundPresenter() {
        return presenter;
    }

    public void setBoundPresenter(NewBillPageContract.NewBillPagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getHeadData(String month, NewBillHeadEntity headEntity) {
        // The yyyyMM month key is reformatted to the month number for the labels, so a leading
        // zero is dropped, e.g. 07 becomes 7 in "7月支出".
        pageHeadVM.summaryText.set(SpanTextHelper.createHighlightedText(context, DateHelper.reformatTime(month, "yyyyMM", "M") + "月支出", headEntity.getCost()));
        pageHeadVM.titleText.set(SpanTextHelper.createHighlightedText(context, DateHelper.reformatTime(month, "yyyyMM", "M") + "月收入", headEntity.getIncome()));
        pageHeadVM.amountText.set(SpanTextHelper.createHighlightedText(context, "本月结余", headEntity.getBalance()));
        pageHeadVM.setCurrentScrollMonth(month);
        pageHeadVM.setCurrentMonthMode(true);
        pageHeadVM.setBudgetEntry(false);
    }

    @Override
    public void getBudgetHeadData(String month, NewBillBudgetHeadEntity budgetHeadEntity) {
        pageHeadVM.summaryText.set(SpanTextHelper.createHighlightedText(context, budgetHeadEntity.getCostTxt(), budgetHeadEntity.getCost()));
        // Uses the same empty-or-"0" test as NewBillBudgetHeadEntity.getBudgetDisplay. With no
        // amount, only the label is shown in the top style; otherwise the label and amount are
        // highlighted together.
        if (StringUtils.isEmpty(budgetHeadEntity.getBudget()) || budgetHeadEntity.getBudget().equals("0")) {
            pageHeadVM.titleText.set(SpanTextHelper.createTopStyledText(context, budgetHeadEntity.getBugetTxt()));
        } else {
            pageHeadVM.titleText.set(SpanTextHelper.createHighlightedText(context, budgetHeadEntity.getBugetTxt(), budgetHeadEntity.getBudget()));
        }
        // The count goes through String.valueOf, so a page with no bills still shows 0.
        pageHeadVM.amountText.set(SpanTextHelper.createHighlightedText(context, "笔数", String.valueOf(budgetHeadEntity.getCount())));
        pageHeadVM.setCurrentScrollMonth(month);
        pageHeadVM.setCurrentMonthMode(false);
        pageHeadVM.setBudgetEntry(true);
    }

    @Override
    public void attachNewPageHeadSetVM(NewPageHeadVM pageHeadSetVM) {
        this.pageHeadVM = pageHeadSetVM;
    }

    @Override
    public void getLastedtBillTime(long lastestBillTime) {
        // Only forwards the time to the VM; anything further depends on the VM's latest-bill-time
        // listener.
        pageHeadVM.setLatestBillTime(lastestBillTime);
    }

}
