package com.selravo.wjz.home.entity.data;

/**
 * Whether a bill was ever recorded in a sheet, stored per user as JSON.
 */
public class SheetRecordJsonObj {

    public long user_sheet_id;
    public boolean is_bill_record;

    public SheetRecordJsonObj() {
    }

    public SheetRecordJsonObj(long user_sheet_id, boolean is_bill_record) {
        this.user_sheet_id = user_sheet_id;
        this.is_bill_record = is_bill_record;
    }
}
