package com.selravo.wjz.model.api;

import com.selravo.wjz.api.model.RespText2BillData;

/**
 * One of several bills read from a single text (RespText2Bill.datas).
 */
public class HpText2BillData extends RespText2BillData {
}
