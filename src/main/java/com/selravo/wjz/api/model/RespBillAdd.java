package com.selravo.wjz.api.model;

import com.selravo.wjz.model.api.UserBill;

public class RespBillAdd extends RespBase {

    public UserBill getData() {
        return data;
    }

    /** The client id (cid) the bill had before the server gave it its own id; null without data. */
    public Long getTag() {
        return data == null ? null : data.getCid();
    }

    public String getTrigger() {
        return trigger;
    }

    /**
     * data can be replaced through setData; trigger has a getter only.
     */
    UserBill data;


    String trigger;

    public void setData(UserBill data) {
        this.data = data;
    }
}
