package com.selravo.wjz.model.api;

/**
 * One message of the feedback conversation; is_system 1 is the service's answer.
 */
public class Feedback {
    private long id;
    private String content;
    private long created;
    private int is_system;
    private int msg_type;

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public long getCreated() {
        return created;
    }

    public int getIs_system() {
        return is_system;
    }

    public int getMsg_type() {
        return msg_type;
    }
}
