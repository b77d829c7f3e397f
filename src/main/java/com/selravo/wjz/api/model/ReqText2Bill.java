package com.selravo.wjz.api.model;

import java.io.Serializable;

/**
 * Carries only the text; RespText2Bill brings back the parsed fields.
 */
public class ReqText2Bill implements Serializable {

    private String content;

    public void setContent(String content) {
        this.content = content;
    }
}
