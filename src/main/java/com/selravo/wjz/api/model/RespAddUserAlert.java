/*
 * Response returning one added UserAlertClass as data, alongside status and message.
 */
package com.selravo.wjz.api.model;

public class RespAddUserAlert extends RespBase {

    private UserAlertClass data;


    public UserAlertClass getData() {
        return data;
    }


}
