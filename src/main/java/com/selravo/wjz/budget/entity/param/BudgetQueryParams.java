/*
 * A Serializable bundle of filters for a budget query: a start and end time, a sheet id, a sheet
 * child id, a budget_time string and a user id. The fields are public and also have getters and
 * setters. Because the class is Serializable, it can be stored whole, and the constant holds a key
 * name for it. toString prints every field and formats the two times as dates.
 * applyBudgetQueryParams copies another instance's values into this one.
 */
package com.selravo.wjz.budget.entity.param;

import com.selravo.wjz.utils.DateHelper;

import java.io.Serializable;

public class BudgetQueryParams implements Serializable {
    /**
     * Key name under which an instance of these params is stored.
     */
    public static final String BUNDLE_EXTRA_KEY_NAME = "budget_query_params";
    /**
     * 时间段筛选的起始时间
     */
    public long start_time;
    /**
     * 时间段筛选的结束时间
     */
    public long end_time;
    /**
     * 账本ID
     */
    public long user_sheet_id;
    public long user_sheet_child_id;
    public String budget_time;
    /**
     * 用户ID
     */
    public long uid;

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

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

    public String getBudget_time() {
        return budget_time;
    }

    public void setBudget_time(String budget_time) {
        this.budget_time = budget_time;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        String str = "user_sheet_id:"+user_sheet_id;
        str = str+","+"user_sheet_child_id:"+user_sheet_child_id;
        str = str+","+"uid:"+uid;
        str = str+","+"budget_time:"+budget_time;
        // Both times are shown only to the day in the yyyy-MM-dd pattern, so two instances that
        // differ only in time of day print the same.
        str = str+","+"start_time:"+ DateHelper.formatTime(start_time,"yyyy-MM-dd");
        str = str+","+"end_time:"+DateHelper.formatTime(end_time,"yyyy-MM-dd");
        return str;
    }

    /**
     * Overwrites all six fields with other's values, including zeros and a null budget_time. A
     * null other leaves this instance unchanged.
     */
    public void applyBudgetQueryParams(BudgetQueryParams other){
        if(other==null)
            return;
        this.start_time = other.start_time;
        this.end_time = other.end_time;
        this.user_sheet_id = other.user_sheet_id;
        this.user_sheet_child_id = other.user_sheet_child_id;
        this.budget_time = other.budget_time;
        this.uid = other.uid;

    }
}
