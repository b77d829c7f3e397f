/*
 * Base of the server responses: a status and a message string that default to "0000" and "成功"
 * until set.
 */
package com.selravo.wjz.api.model;

/**
 * 服务器API返回数据基类
 */
public class RespBase {
    String status = "0000";
    String message = "成功";

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns this so that a response can be created and marked in one chained expression.
     */
    public RespBase setStatusMessage(String status, String message) {
        this.status = status;
        this.message = message;
        return this;
    }
}
