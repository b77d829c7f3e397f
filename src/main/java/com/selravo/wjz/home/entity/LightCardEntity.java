package com.selravo.wjz.home.entity;

import com.selravo.wjz.home.entity.data.LightCardDATA;

/**
 * The light (budget advice) card, with the budget flags of the current sheet.
 */
public class LightCardEntity extends LightEntity<LightCardDATA> {

    private boolean onlySupportBudget;
    private boolean supportBudget;

    public boolean isOnlySupportBudget() {
        return onlySupportBudget;
    }

    public void setOnlySupportBudget(boolean onlySupportBudget) {
        this.onlySupportBudget = onlySupportBudget;
    }

    public boolean isSupportBudget() {
        return supportBudget;
    }

    public void setSupportBudget(boolean supportBudget) {
        this.supportBudget = supportBudget;
    }
}
