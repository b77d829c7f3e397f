/*
 * One budget entry with a created time and a budget amount. It extends RespBase, so each entry
 * also carries a status and a message.
 */
package com.selravo.wjz.api.model;

import java.io.Serializable;

/**
 * 查询预算列表 请求返回值
 */
public class UserBillBudget extends RespBase implements Serializable {
    private Long created;
    private Double budget;


    public Double getBudget() {
        return budget;
    }

    public Long getCreated() {
        return created;
    }

}
