/*
 * Holds a message as package-private fields (sendtime, model, content, from, to and link), read
 * through getters and copied whole by clone.
 */
package com.selravo.wjz.api.model;

import java.io.Serializable;

public class MessageGetui implements Serializable, Cloneable {

    Long sendtime;
    String model;
    String content;
    String from;
    String to;
    String link;

    public String getContent() {
        return content;
    }

    public String getFrom() {
        return from;
    }

    public String getModel() {
        return model;
    }

    public Long getSendtime() {
        return sendtime;
    }

    public String getTo() {
        return to;
    }

    public String getLink() {
        return link;
    }

    /**
     * super.clone makes a shallow copy that shares the String and Long fields, which is harmless
     * because both types are immutable. The catch cannot run because the class implements
     * Cloneable, so it wraps the checked exception in an AssertionError rather than declaring it.
     */
    @Override
    public MessageGetui clone() {
        try {
            return (MessageGetui) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
