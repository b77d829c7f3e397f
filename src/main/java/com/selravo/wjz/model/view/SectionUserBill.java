/*
 * Header row for one day in a bill list. It holds the day's date string, income and cost totals,
 * and an expanded flag that starts true. Its methods build two-part styled text: a date with a
 * relative-day label, and the day's amounts, which hide a zero side when only one side is
 * non-zero.
 */
package com.selravo.wjz.model.view;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.selravo.wjz.R;
import com.selravo.wjz.ui.view.SpanTextHelper;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.NumberUtils;

import java.io.Serializable;

public class SectionUserBill implements Serializable {

    private String clientSelfUserDate;
    private double income;
    private double cost;
    /**
     * Public as well as exposed through the accessors, and true by default, so sections open
     * expanded.
     */
    public boolean isExpanded = true;

    public String getClientSelfUserDate() {
        return clientSelfUserDate;
    }

    public void setClientSelfUserDate(String clientSelfUserDate) {
        this.clientSelfUserDate = clientSelfUserDate;
    }

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    /**
     * Both labels come from DateHelper using the same stored date string. The date goes first in
     * the big number style and the relative-day label second in the small style.
     */
    public SpannableStringBuilder getOnlyShowYearMonthDayAndBottomWeek(Context context) {
        String dayOfWeek = DateHelper.getRelativeDayLabel(getClientSelfUserDate());
        String strTime = DateHelper.getDateLabel(getClientSelfUserDate());

        return SpanTextHelper.createTwoPartText(context, strTime, R.style.txt_big_number_style,
                dayOfWeek, R.style.txt_small_number_style_new_3_1);
    }

    /**
     * Each amount stays "0" when it is exactly zero; otherwise it is formatted and trailing zeros
     * are trimmed. The branches then compare the strings with "0", so a non-zero amount that
     * formats to "0" counts as zero here.
     */
    public SpannableStringBuilder getCostAndIncomeForSearchResult(Context context, String currencySymbol) {
        String strCost = "0";
        String strIncome = "0";

        if (getCost() != 0) {
            strCost = NumberUtils.trimTrailingZeros(NumberUtils.formatMoney(getCost()));
        }

        if (getIncome() != 0) {
            strIncome = NumberUtils.trimTrailingZeros(NumberUtils.formatMoney(getIncome()));
        }

        // Only cost is non-zero: a blank first part, then the cost in the cost style. For example,
        // income 0 and cost 25 show only the symbol and the formatted 25.
        if ("0".equals(strIncome) && !"0".equals(strCost)) {

            return SpanTextHelper.createTwoPartText(context, " ", R.style.txt_income_number_style_new_3_1,
                    currencySymbol + strCost, R.style.txt_cost_number_style_new_3_1);

        } else if (!"0".equals(strIncome) && "0".equals(strCost)) {

            // Only income is non-zero: a blank first part, then the income in the income style.
            return SpanTextHelper.createTwoPartText(context, " ", R.style.txt_cost_number_style_new_3_1,
                    currencySymbol + strIncome, R.style.txt_income_number_style_new_3_1);

        } else {

            // Both amounts non-zero, or both zero: income then cost, so two zeros show as the
            // symbol plus "0" twice.
            return SpanTextHelper.createTwoPartText(context, currencySymbol + strIncome, R.style.txt_income_number_style_new_3_1,
                    currencySymbol + strCost, R.style.txt_cost_number_style_new_3_1);
        }
    }
}
