package com.selravo.wjz.home.event.data;

/**
 * Event data: the card list of a sheet template was fetched for a user.
 */
public class CardListReqRecord {

    public long sheet_template_id;
    public long uid;

    public CardListReqRecord(long sheet_template_id, long uid) {
        this.sheet_template_id = sheet_template_id;
        this.uid = uid;
    }
}
