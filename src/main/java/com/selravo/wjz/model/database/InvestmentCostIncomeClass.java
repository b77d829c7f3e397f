/*
 * Holds one investment entry's total cost, total income, name, time, child sheet id and example
 * flag for display. Its two formatting methods turn these numbers into two-part styled text
 * through SpanTextHelper. One shows income and cost side by side; the other shows the
 * income-minus-cost balance with a sign.
 */
package com.selravo.wjz.model.database;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.selravo.wjz.R;
import com.selravo.wjz.mvp.model.ViewModel;
import com.selravo.wjz.ui.view.SpanTextHelper;
import com.selravo.wjz.utils.NumberUtils;

public class InvestmentCostIncomeClass extends ViewModel {

    private double cost;
    private double income;
    private String name;
    private long time;
    private boolean isExample;
    private long user_sheet_child_id;

    public boolean isExample() {
        return isExample;
    }

    public void setExample(boolean example) {
        isExample = example;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getUser_sheet_child_id() {
        return user_sheet_child_id;
    }

    public void setUser_sheet_child_id(long user_sheet_child_id) {
        this.user_sheet_child_id = user_sheet_child_id;
    }

    /**
     * A zero amount is written as the literal "0" without calling the formatters. Otherwise the
     * amount goes through formatMoney and then trimTrailingZeros. Income comes first, in the
     * income style and prefixed "进:"; cost comes second, in the cost style and prefixed "出:".
     */
    public SpannableStringBuilder getCostAndIncome(Context context, String currencySymbol) {
        String strCost = getCost() != 0 ? NumberUtils.trimTrailingZeros(NumberUtils.formatMoney(getCost())) : "0";
        String strIncome = getIncome() != 0 ? NumberUtils.trimTrailingZeros(NumberUtils.formatMoney(getIncome())) : "0";
        strCost = "出:" + currencySymbol + strCost;
        strIncome = "进:" + currencySymbol + strIncome;

        return SpanTextHelper.createTwoPartText(context, strIncome, R.style.txt_income_number_style, strCost, R.style.txt_cost_number_style);
    }

    /**
     * The balance is income minus cost. For example, income 100 and cost 30 give 70, shown as the
     * symbol plus the formatted 70. Income 30 and cost 100 give -70, shown as "-", the symbol and
     * the formatted absolute value 70. A balance of exactly zero takes the else branch. Both parts
     * use the same small number style.
     */
    public SpannableStringBuilder getCostIncomeBalance(Context context, String currencySymbol) {
        String strIncomeBalance;

        double incomeBalance = getIncome() - getCost();

        if (incomeBalance > 0) {

            strIncomeBalance = NumberUtils.trimTrailingZeros(NumberUtils.formatMoney(incomeBalance));

            strIncomeBalance = currencySymbol + strIncomeBalance;
        } else {

            strIncomeBalance = NumberUtils.trimTrailingZeros(NumberUtils.formatMoney(Math.abs(incomeBalance)));

            strIncomeBalance = "-" + currencySymbol + strIncomeBalance;
        }
        return SpanTextHelper.createTwoPartText(context, "差额", R.style.txt_small_number_style, strIncomeBalance, R.style.txt_small_number_style);
    }
}
