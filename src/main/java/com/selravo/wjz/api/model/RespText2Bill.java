package com.selravo.wjz.api.model;

import java.io.Serializable;

public class RespText2Bill extends RespBase implements Serializable {
    /**
     * data may be null; its values come back on RespText2BillData.
     */
    RespText2BillData data;

    public RespText2BillData getData() {
        return data;
    }

}
