/*
 * A budget record with public fields. The apply methods fill groups of these fields and createId
 * assigns an id. convert2BudgetDb then copies every field into a UserBudgetDb.
 */
package com.selravo.wjz.budget.entity;

import com.selravo.wjz.greendao.UserBudgetDb;
import com.selravo.wjz.utils.AppUtil;

public class UserBudgetEntity {
    public long id;
    public long uid;
    public long user_sheet_id;
    public long user_sheet_child_id;
    public double amount;

    public int status;
    public long created;
    public long updated;
    public int syncstatus;
    public String time;

    public int type;
    public int sheet_budget_type;
    public long type_id;


    public void applyId(long uid, long user_sheet_id, long user_sheet_child_id) {
        this.uid = uid;
        this.user_sheet_id = user_sheet_id;
        this.user_sheet_child_id = user_sheet_child_id;

    }

    public void applyStatus(int status, int syncStatus) {

        this.status = status;
        this.syncstatus = syncStatus;
    }


    public void applySheetBudgetType(int sheetBudgeType) {
        this.sheet_budget_type = sheetBudgeType;
    }


    public void applyTime(String time) {
        this.time = time;
    }

    /**
     * Each call replaces the current id with a new value from AppUtil.generateUniqueId.
     */
    public void createId() {
        this.id = AppUtil.generateUniqueId();
    }

    /**
     * amount is stored through setBudget. A user_sheet_child_id or type_id of 0 is written as
     * null, so 0 on this side stands for "no value".
     */
    public UserBudgetDb convert2BudgetDb() {

        UserBudgetDb userBudgetDb = new UserBudgetDb();
        userBudgetDb.setId(this.id);
        userBudgetDb.setBudget(this.amount);
        userBudgetDb.setCreated(this.created);
        userBudgetDb.setUpdated(this.updated);
        userBudgetDb.setUid(this.uid);
        userBudgetDb.setUser_sheet_id(this.user_sheet_id);
        userBudgetDb.setUser_sheet_child_id(this.user_sheet_child_id == 0 ? null : Long.valueOf(this.user_sheet_child_id));
        userBudgetDb.setSyncstatus(this.syncstatus);
        userBudgetDb.setStatus(this.status);
        userBudgetDb.setTime(this.time);
        userBudgetDb.setType(this.type);
        userBudgetDb.setSheet_budget_type(this.sheet_budget_type);
        userBudgetDb.setType_id(this.type_id == 0 ? null : Long.valueOf(this.type_id));
        return userBudgetDb;
    }

}
