/*
 * Plain mutable bean for one feedback conversation entry, filled through setters; every field but
 * content is primitive, so an unset id, owner, time or type reads 0 and an unset content reads
 * null.
 */
package com.selravo.wjz.model.view;

/**
 * A line of the feedback conversation; owner 1 is the service, type -1 a time line.
 */
public class MessageModel {
    private long id;
    private String content;
    private int owner;
    /**
     * A long value stored as given; no unit or clock is applied here.
     */
    private long time;
    private int type;

    public void setId(long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
