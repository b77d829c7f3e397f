package com.selravo.wjz.home.card.light;

import com.selravo.wjz.greendao.BudgetAdviceDb;

/**
 * Events of the advice rotation timer, as the light card receives them.
 */
public interface ITime {

    void onShowNextCard(BudgetAdviceDb budgetAdviceDb);

    void onRemoveCard(BudgetAdviceDb budgetAdviceDb);

    void onTimerFinish();

    void notifyLightDataReaded();
}
