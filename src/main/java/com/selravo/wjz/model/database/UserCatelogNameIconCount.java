/*
 * One chart row summing bills by the grouping named in type, with its display data and the total
 * used to measure its share. Every field is a plain value with a setter, so one piece of code
 * fills in a row and another reads it back.
 */
package com.selravo.wjz.model.database;

/**
 * Count and cash of bills of one category, member or user (type says which), with its icon,
 * colour and share of the total. Serializable: the drill-down (ChartChildActivity) gets it as an intent extra.
 */
public class UserCatelogNameIconCount implements java.io.Serializable {
    /**
     * Tells which of the four TYPE groupings the row belongs to; it is null until set.
     */
    private TYPE type;
    private long catelogId;
    private String catelogName;
    private String catelogIcon;
    /**
     * Numeric icon value held next to the icon string catelogIcon.
     */
    private int iconId;
    private int color;
    private int count;
    private double cash;
    /**
     * isCost is read through getIsCost, not through an isCost-style getter.
     */
    private boolean isCost;
    /**
     * isincome is a short with a setter but no getter.
     */
    private short isincome;
    // -1 on category rows: the drill-down (ChartChildActivity) filters by member only when it is 0 or more
    private long memberId = -1;
    private long uId;
    /**
     * Total that cash is measured against; with cash 25 and totalValue 100 the row stands for a
     * quarter.
     */
    private double totalValue;
    /**
     * Selection flag for the chart; false until setChoose(true) is called.
     */
    private boolean choose;

    public TYPE getType() {
        return type;
    }

    public void setType(TYPE type) {
        this.type = type;
    }

    public long getCatelogId() {
        return catelogId;
    }

    public void setCatelogId(long catelogId) {
        this.catelogId = catelogId;
    }

    public String getCatelogName() {
        return catelogName;
    }

    public void setCatelogName(String catelogName) {
        this.catelogName = catelogName;
    }

    public String getCatelogIcon() {
        return catelogIcon;
    }

    public void setCatelogIcon(String catelogIcon) {
        this.catelogIcon = catelogIcon;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getCash() {
        return cash;
    }

    public void setCash(double cash) {
        this.cash = cash;
    }

    public void setIsCost(boolean isCost) {
        this.isCost = isCost;
    }

    public void setIsincome(short isincome) {
        this.isincome = isincome;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public long getUId() {
        return uId;
    }

    public void setUId(long uId) {
        this.uId = uId;
    }

    public double getTotalValue() {
        return totalValue;
    }

    public void setTotalValue(double totalValue) {
        this.totalValue = totalValue;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    /**
     * The four groupings a row can belong to; any code that switches on type has to handle each of
     * them.
     */
    public enum TYPE {
        CATEGORY, MEMBER, CATEGORY_USER, USER_CATEGORY
    }

    /**
     * Named getIsCost rather than isCost, to match setIsCost.
     */
    public boolean getIsCost() {
        return isCost;
    }
}
