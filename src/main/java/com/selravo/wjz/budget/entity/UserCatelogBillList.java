/*
 * Groups a sheet's budgets for one budget time, alongside its ids, bill count and category budget
 * count. Budgets are kept per BudgetType in budgetMap, and budgetList is the merged list exposed
 * to callers. setSheetBudget and setCatelogBudgetList each store their part and then rebuild
 * budgetList with the sheet budget first and the category budgets after it. toString writes the
 * object as JSON through StringUtils.
 */
package com.selravo.wjz.budget.entity;

import com.selravo.wjz.budget.base.type.BudgetType;
import com.lanrovan.wjz.tool.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 某个月账本下所有账单
 */
public class UserCatelogBillList {
    private long user_sheet_id;
    private long user_sheet_child_id;
    private String budget_time;
    private int billCount;
    /**
     * Set on its own; it is not derived from the category budgets in budgetMap.
     */
    private int count_catelog_budget;

    /**
     * Returned directly by getBudgetList, so a caller holding it sees every later rebuild.
     */
    private List<UserBudgetBase> budgetList = new ArrayList<>();

    private HashMap<BudgetType, List<UserBudgetBase>> budgetMap = new HashMap<>();

    public long getUser_sheet_id() {
        return user_sheet_id;
    }

    public void setUser_sheet_id(long user_sheet_id) {
        this.user_sheet_id = user_sheet_id;
    }

    public long getUser_sheet_child_id() {
        return user_sheet_child_id;
    }

    public void setUser_sheet_child_id(long user_sheet_child_id) {
        this.user_sheet_child_id = user_sheet_child_id;
    }



    public String getBudgetTime() {
        return budget_time;
    }

    public void setBudgetTime(String budget_time) {
        this.budget_time = budget_time;
    }

    public int getBillCount() {
        return billCount;
    }

    public void setBillCount(int billCount) {
        this.billCount = billCount;
    }

    /**
     * budgetList is rebuilt from scratch on each call, so repeated calls replace the category part
     * instead of appending to it. For example, a sheet budget S followed by [c1, c2] gives [S, c1,
     * c2], and the same two calls in the other order give the same result.
     */
    public void setCatelogBudgetList(List<UserBudgetBase> catelogBudgetList) {
        budgetMap.put(BudgetType.Catelog, catelogBudgetList);
        budgetList.clear();
        if (budgetMap.get(BudgetType.Sheet) != null) {//账本预算
            budgetList.addAll(budgetMap.get(BudgetType.Sheet));
        }

        budgetList.addAll(catelogBudgetList);

    }

    public void setSheetBudget(UserBudgetBase userBudgetBase) {
        // Wraps the single sheet budget in a one-element list so it can be stored in budgetMap
        // like the category lists.
        List<UserBudgetBase> sheetBudget = Arrays.asList(userBudgetBase);
        budgetMap.put(BudgetType.Sheet, sheetBudget);
        budgetList.clear();
        budgetList.addAll(sheetBudget);//先加入账本


        if (budgetMap.get(BudgetType.Catelog) != null) {//分类预算
            budgetList.addAll(budgetMap.get(BudgetType.Catelog));
        }

    }

    public List<UserBudgetBase> getBudgetList() {
        return budgetList;
    }

    public int getCount_catelog_budget() {
        return count_catelog_budget;
    }

    public void setCount_catelog_budget(int count_catelog_budget) {
        this.count_catelog_budget = count_catelog_budget;
    }

    @Override
    public String toString() {
        return StringUtils.toJson(this);
    }
}
