/*
 * Holds one bill: its id, owner uid, cash amount, category name and icon, time in milliseconds,
 * remark, expense flag, currency and several further fields. It can carry an attached BillItemVM
 * through IModelEntity. compareTo orders bills newest first by cash_time. isMatchId compares two
 * bills by id, and isMatchTime checks whether they fall on the same yyyyMMdd day.
 */
package com.selravo.wjz.budget.entity;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.selravo.wjz.budget.vm.BillItemVM;
import com.selravo.wjz.utils.DateHelper;

public class UserBillEntity implements IModelEntity<BillItemVM>, Comparable<UserBillEntity>{
    private long id;
    private long uid;
    private String content;
    private String pic;
    private double cash;
    private String catelog_icon;
    private String catelog_name;
    private long cash_time;
    private String remark;
    private boolean is_expense;
    private String currency;
    private String user_name_shared;

    private int baoxiao_allow;
    private int baoxiao_had;
    private double amount;

    private BillItemVM viewModelAttach;

    public boolean isExpense() {
        return is_expense;
    }

    public void setIs_expense(boolean is_expense) {
        this.is_expense = is_expense;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getCatelog_name() {
        return catelog_name;
    }

    public void setCatelog_name(String catelog_name) {
        this.catelog_name = catelog_name;
    }

    public String getCatelog_icon() {
        return catelog_icon;
    }

    public void setCatelog_icon(String catelog_icon) {
        this.catelog_icon = catelog_icon;
    }

    public double getCash() {
        return cash;
    }

    public void setCash(double cash) {
        this.cash = cash;
    }

    public long getCash_time() {
        return cash_time;
    }

    public void setCash_time(long cash_time) {
        this.cash_time = cash_time;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUser_name_shared() {
        return user_name_shared;
    }

    public void setUser_name_shared(String user_name_shared) {
        this.user_name_shared = user_name_shared;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getBaoxiao_allow() {
        return baoxiao_allow;
    }

    public void setBaoxiao_allow(int baoxiao_allow) {
        this.baoxiao_allow = baoxiao_allow;
    }

    public int getBaoxiao_had() {
        return baoxiao_had;
    }

    public void setBaoxiao_had(int baoxiao_had) {
        this.baoxiao_had = baoxiao_had;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    @Override
    public void attachViewModel(BillItemVM billItemVM) {
        viewModelAttach = billItemVM;
    }

    @Override
    public BillItemVM getViewModel() {
        return viewModelAttach;
    }

    /**
     * Only the ids are compared; every other field is ignored. Null gives false.
     */
    public boolean isMatchId(UserBillEntity billEntity) {

        if (null == billEntity) {
            return false;
        }

        return this.id == billEntity.id;
    }



    /**
     * The times are compared as yyyyMMdd strings, so bills from any hours of the same day match.
     * Null or a formatting exception gives false.
     */
    public boolean isMatchTime(UserBillEntity billEntity) {

        if (null == billEntity) {
            return false;
        }

        try {
            String self = DateHelper.formatTime(this.cash_time, "yyyyMMdd");
            String oth = DateHelper.formatTime(billEntity.cash_time, "yyyyMMdd");
            return TextUtils.equals(self, oth);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Gives the same yyyyMMdd day key that SectionEntity.createByTime stores, so a bill can be
     * matched to a section's date_format.
     */
    public String getCash_time_format() {
        return DateHelper.formatTime(cash_time, "yyyyMMdd");
    }

    /**
     * The later cash_time comes first, so lists are sorted newest first. Bills with equal times
     * compare as 0.
     */
    @Override
    public int compareTo(@NonNull UserBillEntity another) {
        if (this.cash_time == another.cash_time) {
            return 0;
        }
        if (this.cash_time > another.cash_time) {
            return -1;

        }
        return 1;
    }
}
