package com.selravo.wjz.home.entity.data;

/**
 * Request of /api/card/list: the cards of one sheet template.
 */
public class ReqGetCardList {

    public long sheetTemplateId;
}
