/*
 * Response wrapping one month's statistics as RespMonthStatClass data, and Serializable so it can
 * be stored or passed.
 */
package com.selravo.wjz.api.model;

import java.io.Serializable;

/**
 * 按月统计实体
 */
public class RespMonthStat extends RespBase implements Serializable {

    private RespMonthStatClass data;

    public RespMonthStatClass getData() {
        return data;
    }
}
