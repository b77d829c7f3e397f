/*
 * Request body for an alert, filled only through setters. begin_time and end_time are Strings
 * here, while UserAlertClass holds them as longs.
 */
package com.selravo.wjz.api.model;

import java.io.Serializable;

public class UserAlertClassReq implements Serializable {

    /**
     * id is a boxed Long, so it can be left null.
     */
    private Long id;
    private String name;
    private String begin_time;
    private String end_time;
    private String circle;

    public void setCircle(String circle) {
        this.circle = circle;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
