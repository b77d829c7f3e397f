package com.selravo.wjz.home.card.light;

import com.selravo.wjz.greendao.BudgetAdviceDb;

/**
 * Clicks on a budget advice: its text (opens the advice's link) or its close button.
 */
public interface ILightClickListener {

    void onRichTxtClick(BudgetAdviceDb budgetAdviceDb);

    void onCloseClick(BudgetAdviceDb budgetAdviceDb);
}
