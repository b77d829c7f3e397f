/*
 * Response holding user_ta, a UserInfo, with a getter and a setter. It adds Serializable to
 * RespBase so the whole object can be stored or passed.
 */
package com.selravo.wjz.api.model;

import com.selravo.wjz.model.api.UserInfo;

import java.io.Serializable;

/**
 * 查询首页用户当月收支情况
 */
public class RespBillShareStatThisMonth extends RespBase implements Serializable {
    UserInfo user_ta;

    public UserInfo getUser_ta() {
        return user_ta;
    }

    public void setUser_ta(UserInfo user_ta) {
        this.user_ta = user_ta;
    }
}
