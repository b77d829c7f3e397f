/*
 * Wraps the budget advice records the light card shows, with no logic of its own.
 */
package com.selravo.wjz.home.entity.data;

import com.selravo.wjz.greendao.BudgetAdviceDb;

import java.util.ArrayList;
import java.util.List;

/**
 * Light card data: the unread budget advices of the sheet.
 */
public class LightCardDATA implements CardDATA {

    /**
     * Starts as an empty list, so the getter returns a usable list before any set;
     * setBudgetAdviceDbs stores whatever it is given, null included.
     */
    private List<BudgetAdviceDb> budgetAdviceDbs = new ArrayList<>();

    public List<BudgetAdviceDb> getBudgetAdviceDbs() {
        return budgetAdviceDbs;
    }

    public void setBudgetAdviceDbs(List<BudgetAdviceDb> budgetAdviceDbs) {
        this.budgetAdviceDbs = budgetAdviceDbs;
    }
}
