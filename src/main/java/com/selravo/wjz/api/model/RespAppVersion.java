/*
 * Response wrapping a single AppVersion as data over RespBase status and message.
 */
package com.selravo.wjz.api.model;

public class RespAppVersion extends RespBase {

    AppVersion data;

    public AppVersion getData() {
        return data;
    }
}
