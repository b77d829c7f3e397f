/*
 * Backs the list header for one category. It shows the category name, icon, budget, spent total
 * and a progress value equal to the percentage of the budget still left. bindBudget fills these
 * fields from a UserCatelogBudgetEntity and caches the budget. setTotalCash later changes the
 * spent total and recomputes progress from that cache, and the two format methods build the
 * remaining and budget texts from the observables.
 */
package com.selravo.wjz.budget.vm;

import android.content.Context;
import android.databinding.ObservableDouble;
import android.databinding.ObservableInt;

import com.selravo.wjz.R;
import com.selravo.wjz.budget.entity.UserBudgetBase;
import com.selravo.wjz.budget.entity.UserCatelogBudgetEntity;
import com.selravo.wjz.logic.BillHelper;
import com.selravo.wjz.utils.NumberUtils;
import com.lanrovan.wjz.databinding.ObservableString;

public class ExpenseItemVM extends BaseModelVM{
    /**
     * Cached at bind time for setTotalCash; it stays 0 if no UserCatelogBudgetEntity was ever
     * bound.
     */
    private double budgetAmount;

    public ObservableString title = new ObservableString();
    public ObservableInt iconRes = new ObservableInt();
    public ObservableDouble budget = new ObservableDouble();
    public ObservableInt progress = new ObservableInt();
    public ObservableDouble totalCash = new ObservableDouble();

    private UserBudgetBase budgetEntity;
    private Context context;

    @Override
    public Object getModel() {
        return getBudgetEntity();
    }

    @Override
    public void setModel(Object object) {
        bindBudget((UserBudgetBase) object);
    }

    public interface IExpenseItemView{

    }

    public ExpenseItemVM(){

    }

    public ExpenseItemVM(Context context){
        this.context = context;
    }

    public void bindBudget(UserBudgetBase budget){
        if(budget != null){
            // Attaching lets the budget entity refer back to this header.
            budget.attachViewModel(this);
        }

        budgetEntity = budget;

        // Other UserBudgetBase types are stored but leave every observable unchanged.
        if(budget instanceof UserCatelogBudgetEntity){
            UserCatelogBudgetEntity budgetEntity = (UserCatelogBudgetEntity) budget;
            title.setValue(budgetEntity.getName());
            iconRes.set(BillHelper.getCategoryIconRes(budgetEntity.getCatelog_Icon()));
            this.budget.set(budgetEntity.getBudget());
            totalCash.set(budgetEntity.getTotalCash());

            budgetAmount = budgetEntity.getBudget();
            double totalCashAmount = budget.getTotalCash();
            // Example: budget 500 and spent 120 give (380 / 500) * 100 = 76. Spent equal to or
            // above the budget gives 0, which also covers a budget of 0, so there is no division
            // by zero.
            progress.set(totalCashAmount>=budgetAmount?0:(int) ((budgetAmount-totalCashAmount)/budgetAmount*100));
        }
    }

    public UserBudgetBase getBudgetEntity(){
        return budgetEntity;
    }

    /**
     * Reads the budget and spent observables and picks the over-budget format when spending
     * exceeds the budget. Example: budget 500 and spent 512.5 format 12.50 as the overspend. Any
     * exception, such as with no Context from the no-argument constructor, gives null.
     */
    public String formatRemainingText(){
        double cash = totalCash.get();
        double budget1 = budget.get();
        double leftCash = budget1-cash;
        try{
            String formatString;
            if (leftCash < 0) {
                formatString = context.getResources().getString(R.string.format_budget_over_step_simple);
                double roundCash = NumberUtils.roundDouble(Math.abs(leftCash), 2);
                return String.format(formatString, NumberUtils.trimTrailingZeros(NumberUtils.formatTwoDecimals(roundCash)));
            } else {
                formatString = context.getResources().getString(R.string.format_budget_left_simple);
                double roundCash = NumberUtils.roundDouble(leftCash, 2);
                return String.format(formatString, NumberUtils.trimTrailingZeros(NumberUtils.formatTwoDecimals(roundCash)));
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Any failure, including a missing Context, is swallowed silently and gives null.
     */
    public String formatBudgetText(){
        try{
            String remainingText = context.getResources().getString(R.string.format_budget);
            double budgetAmount = NumberUtils.roundDouble(budget.get(),2);
            return String.format(remainingText,NumberUtils.trimTrailingZeros(NumberUtils.formatTwoDecimals(budgetAmount)));
        }catch (Exception ex){

        }

        return null;
    }

    public double getTotalCash(){
        return totalCash.get();
    }

    /**
     * Progress uses the cached budgetAmount, not the budget observable, so it follows the last
     * bindBudget call.
     */
    public void setTotalCash(double totalCashAmount){
        totalCash.set(totalCashAmount);
        progress.set(totalCashAmount>=budgetAmount?0:(int) ((budgetAmount-totalCashAmount)/budgetAmount*100));
    }
}
