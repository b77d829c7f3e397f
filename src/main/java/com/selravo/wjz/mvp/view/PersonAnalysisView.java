/*
 * Adds update calls to StatisticalAnalysisView. updateTotal takes income, cost and balance, three
 * matching progress values and a colour id for the balance. The cost and income lists arrive
 * together with their totals, and updateYearMonthStyle switches the year or month style by a type
 * string.
 */
package com.selravo.wjz.mvp.view;

import com.selravo.wjz.model.database.UserCatelogNameIconCount;

import java.util.List;

/**
 * 成员分析页：合计、支出和收入列表，以及年/月切换样式
 */
public interface PersonAnalysisView extends StatisticalAnalysisView {
    void updateTotal(double income, double cost, double balance,
                     double progressIncome, double progressCost, double progressBalance, int balanceColorId);

    void updateCost(List<UserCatelogNameIconCount> costs, double totalCost);

    void updateIncome(List<UserCatelogNameIconCount> incomes, double totalIncome);

    void updateYearMonthStyle(String type);
}
