/*
 * Holds the header values for the budget view of the bill page as display strings plus a bill
 * count, and joins each label with its value on a second line for display.
 */
package com.selravo.wjz.newbillpage.entity;

import com.lanrovan.wjz.tool.StringUtils;

/**
 * @function 新流水记账页页头部实体
 */

public class NewBillBudgetHeadEntity {
    private String bugetTxt;// 预算，预算超支
    private String budget;//预算金额
    private long count;//笔数
    private String costTxt;// 支出
    private String cost;
    /**
     * Shows only the label when the budget string is null, empty or exactly "0"; otherwise it
     * shows label and amount on two lines, e.g. "预算余额" and "700" give "预算余额\n700".
     */
    public String getBudgetDisplay() {
        if (StringUtils.isEmpty(getBudget()) || getBudget().equals("0")) {
            return getBugetTxt();
        } else {
            return getBugetTxt() + "\n" + getBudget();
        }
    }

    public String getCostDisplay() {
        return getCostTxt() + "\n" + getCost();
    }

    public String getCountDisplay() {
        return "笔数" + "\n" + getCount();
    }

    public String getBugetTxt() {
        return bugetTxt;
    }

    public void setBugetTxt(String bugetTxt) {
        this.bugetTxt = bugetTxt;
    }

    public String getCostTxt() {
        return costTxt;
    }

    public void setCostTxt(String costTxt) {
        this.costTxt = costTxt;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public String getBudget() {
        return budget;
    }

    public void setBudget(String budget) {
        this.budget = budget;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }


}
