/*
 * Shared upper limit for budget amounts, held as a boxed Double.
 */
package com.selravo.wjz.budget.base;

public class BudgetConstants {

    /**
     * 预算最大取值
     */
    public static final Double MAX_AMOUNT = 9999999.99;
}
