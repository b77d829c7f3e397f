package com.selravo.wjz.model.logic;

/**
 * Which optional bill fields a sheet template shows (1 shown), from its bill_field JSON.
 */
public class BillField {
    private int baoxiao;
    private int bill2text;
    private int catalog;
    private int member;

    public int getBaoxiao() {
        return baoxiao;
    }

    public int getBill2text() {
        return bill2text;
    }

    public int getCatalog() {
        return catalog;
    }

    public int getMember() {
        return member;
    }
}
