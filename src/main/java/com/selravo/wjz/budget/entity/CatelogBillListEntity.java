/*
 * Holds one category's bills for a budget period, along with its ids, name, icon code, total cash
 * and budget amount. The bills come in as a map of day sections kept in insertion order.
 * setSectionMap turns that map into a flat list in which each section header is followed by its
 * own bills, so one list can feed a display that mixes header rows and bill rows. setUserBillList
 * replaces the flat list directly and does not touch the map.
 */
package com.selravo.wjz.budget.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 某个分类，某个时间段的所有账单list
 */
public class CatelogBillListEntity implements Serializable{
    private long id;
    private String icon_code;
    private String name;

    private double total_cash;
    private double  budget_amount;
    private long user_sheet_child_id;
    private long user_sheet_id;
    private String budget_time;
    //所有组成的data
    private List<IModelEntity> userBillList = new ArrayList<>();


    //section sort
    private LinkedHashMap<SectionEntity, List<UserBillEntity>> sectionMap = new LinkedHashMap<>();

    public LinkedHashMap<SectionEntity, List<UserBillEntity>> getSectionMap() {
        return sectionMap;
    }

    /**
     * The flat list is emptied in place, so a list already handed out by getUserBillList is
     * changed too. A null or empty map leaves the flat list empty. For example, {A:[b1,b2], B:[],
     * C:[b3]} gives [A, b1, b2, C, b3].
     */
    public void setSectionMap(LinkedHashMap<SectionEntity, List<UserBillEntity>> sectionMap) {
        this.sectionMap = sectionMap;
        if (null != userBillList) {
            userBillList.clear();
        } else {
            userBillList = new ArrayList<>();
        }

        if (sectionMap == null || sectionMap.size() == 0) {
            if (sectionMap != null) {
                sectionMap.clear();
            }
            return;
        }

        for (Map.Entry<SectionEntity, List<UserBillEntity>> entry : sectionMap.entrySet()) {
            SectionEntity sectionEntity = entry.getKey();
            List<UserBillEntity> value = entry.getValue();

            // This skips only this entry. Sections after one with a null header or an empty or
            // null bill list are still added.
            if (sectionEntity == null || value == null || value.size() == 0) {
                continue;
            }
            // The header goes in before its bills so that a reader walking the list meets each
            // day's header first.
            userBillList.add(sectionEntity);
            userBillList.addAll(value);

        }
    }

    public String getBudget_time() {
        return budget_time;
    }

    public void setBudget_time(String budget_time) {
        this.budget_time = budget_time;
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

    public double getBudget_amount() {
        return budget_amount;
    }

    public void setBudget_amount(double budget_amount) {
        this.budget_amount = budget_amount;
    }

    public double getTotal_cash() {
        return total_cash;
    }

    public void setTotal_cash(double total_cash) {
        this.total_cash = total_cash;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getIcon_code() {
        return icon_code;
    }

    public void setIcon_code(String icon_code) {
        this.icon_code = icon_code;
    }

    public List<IModelEntity> getUserBillList() {
        return userBillList;
    }

    /**
     * The list is stored as given, without any change to sectionMap, so the two can differ until
     * setSectionMap runs again.
     */
    public void setUserBillList(List<IModelEntity> userBillList) {
        this.userBillList = userBillList;
    }
}
