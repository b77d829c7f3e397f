/*
 * Turns a category budget into a one-line summary for binding. It shows the remaining budget in
 * grey or the overspent amount in red, and sets the empty flag when there is no budget. bindBudget
 * does all the work, while clear only blanks the text and sets empty.
 */
package com.selravo.wjz.budget.vm;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.graphics.Color;

import com.selravo.wjz.R;
import com.selravo.wjz.budget.entity.UserCatelogBudgetEntity;
import com.selravo.wjz.utils.NumberUtils;
import com.lanrovan.wjz.databinding.ObservableString;

public class CatelogBudgetVM extends BaseModelVM{
    /**
     * Starts true and becomes false only when a budget of zero or more is bound.
     */
    public ObservableBoolean empty = new ObservableBoolean(true);
    public ObservableString summaryText = new ObservableString();
    public ObservableInt summaryColor = new ObservableInt(Color.parseColor("#999999"));

    private UserCatelogBudgetEntity budgetEntity;
    private Context context;

    @Override
    public Object getModel() {
        return getBudgetEntity();
    }

    @Override
    public void setModel(Object object) {
        bindBudget((UserCatelogBudgetEntity) object);
    }

    public CatelogBudgetVM(Context context){
        this.context = context;
    }

    public void clear(){
        empty.set(true);
        // Only the text and flag are reset; the stored entity and the color are kept.
        summaryText.setValue(null);
    }

    public void bindBudget(UserCatelogBudgetEntity budget){
        budgetEntity = budget;
        if(budget == null){
            empty.set(true);
            summaryText.setValue(null);
        }else{
            double totalCash = budget.getTotalCash();
            double budgetCash = budget.getBudget();
            // A negative budget sets empty but leaves the last summary text and color in place.
            if(budgetCash>=0){
                empty.set(false);
                // Example: budget 500 and spent 320.456 round to 179.54 left in grey; budget 500
                // and spent 620 give 120 overspent in red.
                if(budgetCash>=totalCash){
                    //剩余预算
                    summaryText.setValue(context.getResources().getString(R.string.format_budget_left,
                            NumberUtils.formatTwoDecimals(NumberUtils.roundDouble(budgetCash - totalCash, 2))));
                    summaryColor.set(Color.parseColor("#999999"));
                }else{
                    //超支
                    summaryText.setValue(context.getResources().getString(R.string.format_over_spend_cash,
                            NumberUtils.formatTwoDecimals(NumberUtils.roundDouble(Math.abs(budgetCash-totalCash),2))));
                    summaryColor.set(Color.parseColor("#FF5A5B"));
                }
            }else{
                empty.set(true);
            }
        }
    }

    public UserCatelogBudgetEntity getBudgetEntity(){
        return budgetEntity;
    }

}
