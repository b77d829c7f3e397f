/*
 * Pairs a period's bills, grouped under day-section keys, with the period's totals. The map is a
 * LinkedHashMap, so sections iterate in the order they were inserted, and key lookups depend on
 * SectionUserBill's equals and hashCode.
 */
package com.selravo.wjz.model.api;

import com.selravo.wjz.api.model.RespMonthStatClass;
import com.selravo.wjz.model.view.SectionUserBill;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Bills of a period by day section, with the period's totals.
 */
public class HpBillList {
    private LinkedHashMap<SectionUserBill, List<UserBill>> bill_list;
    private RespMonthStatClass stat;

    public LinkedHashMap<SectionUserBill, List<UserBill>> getBill_list() {
        return bill_list;
    }

    public void setBill_list(LinkedHashMap<SectionUserBill, List<UserBill>> bill_list) {
        this.bill_list = bill_list;
    }

    public RespMonthStatClass getStat() {
        return stat;
    }

    public void setStat(RespMonthStatClass stat) {
        this.stat = stat;
    }
}
