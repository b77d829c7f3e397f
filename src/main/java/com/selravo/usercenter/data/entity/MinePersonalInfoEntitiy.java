/*
 * Holds a days count kept as a String plus two boolean flags; the flags default to false and the
 * string to null until their setters run.
 */
package com.selravo.usercenter.data.entity;

public class MinePersonalInfoEntitiy {
    private String daysOfStickingToAccounting;
    private boolean vipMember;
    private boolean clickAble;

    public String getDaysOfStickingToAccounting() {
        return daysOfStickingToAccounting;
    }

    public void setDaysOfStickingToAccounting(String daysOfStickingToAccounting) {
        this.daysOfStickingToAccounting = daysOfStickingToAccounting;
    }

    public boolean isVipMember() {
        return vipMember;
    }

    public void setVipMember(boolean vipMember) {
        this.vipMember = vipMember;
    }

    public boolean isClickAble() {
        return clickAble;
    }

    public void setClickAble(boolean clickAble) {
        this.clickAble = clickAble;
    }
}
