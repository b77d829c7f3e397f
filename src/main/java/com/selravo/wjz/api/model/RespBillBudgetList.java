/*
 * Response carrying a list of UserBillBudget entries as data.
 */
package com.selravo.wjz.api.model;

import java.util.List;

public class RespBillBudgetList extends RespBase {

    List<UserBillBudget> data;



    public List<UserBillBudget> getData() {
        return data;
    }

}
