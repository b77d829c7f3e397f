package com.selravo.wjz.model.api;

/**
 * A reminder the server suggests; circle is the repeat rule.
 */
public class CustomTrigger {
    private String name;
    private String circle;
    private long begin_time;

    public String getName() {
        return name;
    }

    public String getCircle() {
        return circle;
    }

    public long getBegin_time() {
        return begin_time;
    }
}
