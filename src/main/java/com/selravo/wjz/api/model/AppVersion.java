/*
 * Holds an app version record as read-only fields: code, content and url, with forced and released
 * kept as boxed Long values. Nothing in the class sets them, and Serializable lets the record be
 * stored or passed whole.
 */
package com.selravo.wjz.api.model;

import java.io.Serializable;

public class AppVersion implements Serializable {
    private Long code;
    private String content;
    private Long forced;
    private Long released;
    private String url;

    public Long getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public Long getForced() {
        return forced;
    }

    public Long getReleased() {
        return released;
    }

    public String getUrl() {
        return url;
    }
}
