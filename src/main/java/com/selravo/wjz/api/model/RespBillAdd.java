package com.selravo.wjz.api.model;

public class RespBillAdd extends RespBase {

    public UserBill getData() {
        return data;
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
