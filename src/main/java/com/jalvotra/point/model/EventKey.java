/*
 * Pairs a key string fixed at construction with a boolean flag.
 */
package com.jalvotra.point.model;

public class EventKey {
    private final String key;
    private boolean flag = false;

    public EventKey(String key, boolean flag) {
        this.key = key;
        this.flag = flag;
    }

}
