/*
 * Records whether budgeting is switched on for one sheet of one user. equals and hashCode both use
 * user_sheet_id, uid and the on flag, so two statuses for the same sheet with different flags are
 * not equal. Changing the flag, through set_budget_on or apply, also changes the hash code.
 */
package com.selravo.wjz.budget.entity;

public class SheetBudgetStatus {
    private long user_sheet_id;
    private long uid;
    private boolean is_budget_on = true;

    public SheetBudgetStatus(long user_sheet_id, long uid, boolean is_budget_on) {
        this.user_sheet_id = user_sheet_id;
        this.uid = uid;
        this.is_budget_on = is_budget_on;
    }

    public long getUser_sheet_id() {
        return user_sheet_id;
    }

    public long getUid() {
        return uid;
    }

    public boolean is_budget_on() {
        return is_budget_on;
    }

    public void set_budget_on(boolean is_budget_on) {
        this.is_budget_on = is_budget_on;
    }


    @Override
    public boolean equals(Object o) {

        // For null or a different type this falls back to Object identity, which gives false.
        if (null == o || !(o instanceof SheetBudgetStatus)) {
            return super.equals(o);
        }

        SheetBudgetStatus that = (SheetBudgetStatus) o;
        return this.user_sheet_id == that.getUser_sheet_id()
                && this.is_budget_on == that.is_budget_on()
                && this.uid == that.getUid();
    }

    @Override
    public int hashCode() {
        int result = (int) (user_sheet_id ^ (user_sheet_id >>> 32));
        result = 31 * result + (int) (uid ^ (uid >>> 32));
        result = 31 * result + (is_budget_on ? 1 : 0);
        return result;
    }

    /**
     * Copies all three fields from the given status, overwriting this one's; a null argument
     * leaves it unchanged.
     */
    public void apply(SheetBudgetStatus sheetBudgetStatus) {

        if (null == sheetBudgetStatus) {
            return;
        }

        this.user_sheet_id = sheetBudgetStatus.user_sheet_id;
        this.uid = sheetBudgetStatus.uid;
        this.is_budget_on = sheetBudgetStatus.is_budget_on;
    }
}
