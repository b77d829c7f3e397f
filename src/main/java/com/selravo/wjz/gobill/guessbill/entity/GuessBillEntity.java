package com.selravo.wjz.gobill.guessbill.entity;

/**
 * A bill text the user is likely to type next, e.g. "午餐 20".
 */
public class GuessBillEntity {
    private String content;

    public String getContent() {
        return content;
    }
}
