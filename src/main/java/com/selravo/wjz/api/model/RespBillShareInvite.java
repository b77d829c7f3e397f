/*
 * Response returning a single url string alongside status and message.
 */
package com.selravo.wjz.api.model;

public class RespBillShareInvite extends RespBase {

    String url;

    public String getUrl() {
        return url;
    }
}
