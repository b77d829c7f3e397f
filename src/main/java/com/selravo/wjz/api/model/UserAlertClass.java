/*
 * Holds one alert: id, name, tips, begin_time and end_time as longs, and circle as a String. The
 * client sets clientTypeItem to mark the row kind, so the same type also fills the header and
 * footer rows of the list.
 */
package com.selravo.wjz.api.model;

import java.io.Serializable;

public class UserAlertClass implements Serializable {
    /**
     * tips has only a getter, so it comes solely from the incoming data.
     */
    private String tips;
    /**
     * id is a boxed Long and may be null, unlike the primitive times, which read 0 when absent.
     */
    private Long id;
    private String name;
    /**
     * The times are longs here, while UserAlertClassReq sends them as Strings, so building a
     * request from an alert needs a conversion.
     */
    private long begin_time;
    private long end_time;
    private String circle;
    /** Row kind in the notice list: 1 header, 2 footer, 0 an alert. */
    private int clientTypeItem;

    public void setCircle(String circle) {
        this.circle = circle;
    }

    public void setBegin_time(long begin_time) {
        this.begin_time = begin_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public long getBegin_time() {
        return begin_time;
    }

    public String getCircle() {
        return circle;
    }

    public long getEnd_time() {
        return end_time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getClientTypeItem() {
        return clientTypeItem;
    }

    public void setClientTypeItem(int clientTypeItem) {
        this.clientTypeItem = clientTypeItem;
    }

    public String getName() {
        return name;
    }

    public String getTips() {
        return tips;
    }
    public void setName(String name) {
        this.name = name;
    }
}
