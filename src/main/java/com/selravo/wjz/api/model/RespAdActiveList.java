/*
 * Response carrying a list of GfNoticeClass entries as data, on top of RespBase status and
 * message.
 */
package com.selravo.wjz.api.model;

import java.util.List;

/**
 * 活动列表(Bean)
 */
public class RespAdActiveList extends RespBase {

    private List<GfNoticeClass> data;

    public List<GfNoticeClass> getData() {
        return data;
    }


}
