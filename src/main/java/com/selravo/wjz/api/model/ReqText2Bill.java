package com.selravo.wjz.api.model;

import java.io.Serializable;

/**
 * The text to read a bill from, the sheet it goes to and the way it was entered (1 voice,
 * 2 keyboard); RespText2Bill brings back the parsed fields.
 */
public class ReqText2Bill implements Serializable {

    private long user_sheet_id;
    private String content;
    private int way;

    public void setUser_sheet_id(long user_sheet_id) {
        this.user_sheet_id = user_sheet_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setWay(int way) {
        this.way = way;
    }

    public int getWay() {
        return way;
    }
}
