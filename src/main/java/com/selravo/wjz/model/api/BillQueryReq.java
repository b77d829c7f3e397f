/*
 * Carries the filters of a bill query as one mutable request bean: callers set only the filters
 * they need and the rest keep their defaults, so a fresh object spans amounts 0.0 to 9999999.99
 * and has no lists set. Setters store list references as given, so a caller that later changes its
 * list also changes the request. The class is Serializable, so any list put in it must itself be
 * serializable, such as ArrayList, or serialization fails with NotSerializableException.
 */
package com.selravo.wjz.model.api;

import java.io.Serializable;
import java.util.List;

/**
 * Filter of a bill list or sum: time range, sub-book, categories, users, members, accounts,
 * reimbursement state, amount range and search word. type/reqtype name the range kind
 * ("自定义", "自定义月份", ...).
 */
public class BillQueryReq implements Serializable {
    private String type;
    /**
     * reqtype, catelog, labels and ta have setters but no getters here, so they can be read back
     * only through reflection, such as JSON serialization of the request.
     */
    private String reqtype;
    /**
     * begin and end are raw long bounds; this class does not check that begin comes before end.
     */
    private long begin;
    private long end;
    private int days;
    private String minday;
    private String currentScrllMonth;
    private long user_sheet_childId;
    /**
     * Boxed, so null stays distinct from 0; a request that never sets it holds null, not 0.
     */
    private Integer income;
    private boolean onlyCost;
    /**
     * Each id list stays null until it is set, which is not the same as an empty list, so readers
     * must handle both.
     */
    private List<Long> cateloglist;
    private List<Long> uidlist;
    private List<Long> memberlist;
    private List<Long> paylist;
    private String catelog;
    private String labels;
    private Integer baoxiao_had;
    private String search_word;
    /**
     * Defaults to 0.0, the lower end of the default amount range.
     */
    private double minAmount;
    /** 9999999.99 is no upper limit (as BillSearchPresenter and UserCenterServiceImpl set it), for callers that set no range. */
    private double maxAmount = 9999999.99;
    private int ta;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setReqtype(String reqtype) {
        this.reqtype = reqtype;
    }

    public long getBegin() {
        return begin;
    }

    public void setBegin(long begin) {
        this.begin = begin;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public String getMinday() {
        return minday;
    }

    public void setMinday(String minday) {
        this.minday = minday;
    }

    public String getCurrentScrllMonth() {
        return currentScrllMonth;
    }

    public void setCurrentScrllMonth(String currentScrllMonth) {
        this.currentScrllMonth = currentScrllMonth;
    }

    public long getUser_sheet_childId() {
        return user_sheet_childId;
    }

    public void setUser_sheet_childId(long user_sheet_childId) {
        this.user_sheet_childId = user_sheet_childId;
    }

    public Integer getIncome() {
        return income;
    }

    public void setIncome(Integer income) {
        this.income = income;
    }

    public boolean isOnlyCost() {
        return onlyCost;
    }

    public void setOnlyCost(boolean onlyCost) {
        this.onlyCost = onlyCost;
    }

    public List<Long> getCateloglist() {
        return cateloglist;
    }

    public void setCateloglist(List<Long> cateloglist) {
        this.cateloglist = cateloglist;
    }

    public List<Long> getUidlist() {
        return uidlist;
    }

    public void setUidlist(List<Long> uidlist) {
        this.uidlist = uidlist;
    }

    public List<Long> getMemberlist() {
        return memberlist;
    }

    public void setMemberlist(List<Long> memberlist) {
        this.memberlist = memberlist;
    }

    public List<Long> getPaylist() {
        return paylist;
    }

    public void setPaylist(List<Long> paylist) {
        this.paylist = paylist;
    }

    public void setCatelog(String catelog) {
        this.catelog = catelog;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    /**
     * Boxed like income, so null is kept apart from 0.
     */
    public Integer getBaoxiao_had() {
        return baoxiao_had;
    }

    public void setBaoxiao_had(Integer baoxiao_had) {
        this.baoxiao_had = baoxiao_had;
    }

    public String getSearch_word() {
        return search_word;
    }

    public void setSearch_word(String search_word) {
        this.search_word = search_word;
    }

    public double getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(double minAmount) {
        this.minAmount = minAmount;
    }

    public double getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(double maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setTa(int ta) {
        this.ta = ta;
    }
}
