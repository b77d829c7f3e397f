package com.selravo.wjz.api.model;

import com.selravo.wjz.model.api.HpText2BillData;

import java.io.Serializable;
import java.util.List;

public class RespText2Bill extends RespBase implements Serializable {
    /**
     * data may be null; its values come back on RespText2BillData.
     */
    RespText2BillData data;

    /** Several bills read from one text share multi_id; they come in datas instead of data. */
    List<HpText2BillData> datas;
    String multi_id;

    public RespText2BillData getData() {
        return data;
    }

    public List<HpText2BillData> getDatas() {
        return datas;
    }

    public String getMulti_id() {
        return multi_id;
    }

}
