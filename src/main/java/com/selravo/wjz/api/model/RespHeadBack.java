/*
 * Response returning one head string alongside status and message.
 */
package com.selravo.wjz.api.model;

public class RespHeadBack extends RespBase {

    public String getHead() {
        return head;
    }

    private String head;
}
