/*
 * Tells a budget for a whole Sheet apart from a Catelog budget.
 */
package com.selravo.wjz.budget.base.type;

public enum BudgetType {
    Sheet,
    Catelog
}
