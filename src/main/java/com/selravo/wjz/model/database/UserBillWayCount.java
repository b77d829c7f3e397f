package com.selravo.wjz.model.database;

/**
 * Number of bills recorded in one way (hand, voice, text ...).
 */
public class UserBillWayCount {
    private int way;
    private int num;

    public int getWay() {
        return way;
    }

    public void setWay(int way) {
        this.way = way;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
