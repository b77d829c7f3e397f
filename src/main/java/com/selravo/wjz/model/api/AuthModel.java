/*
 * Carries a sign-in profile as a plain mutable bean: each field has a paired getter and setter, so
 * code can fill it one value at a time and pass it on.
 */
package com.selravo.wjz.model.api;

/**
 * Profile handed back by a third-party sign-in.
 */
public class AuthModel {
    private String openId;
    private String unionId;
    private String name;
    private String avator;
    /**
     * A primitive int, so a profile whose sex is never set reads 0.
     */
    private int sex;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
