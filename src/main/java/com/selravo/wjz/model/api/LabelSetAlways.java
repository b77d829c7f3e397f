/*
 * Declares no members of its own; the nested static LabelAddAlways holds the id and name of the
 * answer.
 */
package com.selravo.wjz.model.api;

/**
 * Answer data of /label/like_add.
 */
public class LabelSetAlways {

    public static class LabelAddAlways {
        private long id;
        private String name;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
