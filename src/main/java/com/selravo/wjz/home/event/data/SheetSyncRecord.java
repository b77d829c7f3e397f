package com.selravo.wjz.home.event.data;

/**
 * Event data: a sheet finished syncing.
 */
public class SheetSyncRecord {

    public long user_sheet_id;

    public SheetSyncRecord(long user_sheet_id) {
        this.user_sheet_id = user_sheet_id;
    }
}
