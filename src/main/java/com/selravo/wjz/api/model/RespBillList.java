/*
 * Response for a bill list. Its data holds bill_list, which maps a String key to that key's
 * UserBill list, and stat, which holds the cost, budget and income totals.
 */
package com.selravo.wjz.api.model;

import com.selravo.wjz.model.api.UserBill;

import java.util.LinkedHashMap;
import java.util.List;

public class RespBillList extends RespBase {

    RespBillListData data;

    public RespBillListData getData() {
        return data;
    }

    /**
     * The inner classes are non-static, so each instance belongs to an enclosing RespBillList and
     * can only be created through one.
     */
    public class RespBillListData {
        /**
         * LinkedHashMap keeps keys in insertion order, so iterating bill_list yields the groups in
         * the order they were added.
         */
        LinkedHashMap<String, List<UserBill>> bill_list;

        public RespBillListStat getStat() {
            return stat;
        }

        RespBillListStat stat;

        public LinkedHashMap<String, List<UserBill>> getBill_list() {
            return bill_list;
        }


    }

    public class RespBillListStat {
        /**
         * The totals are boxed Float with no default, so each one is null until it is filled.
         */
        Float cost;
        Float budget;
        Float income;


        public Float getBudget() {
            return budget;
        }

        public Float getCost() {
            return cost;
        }

        public Float getIncome() {
            return income;
        }
    }
}
