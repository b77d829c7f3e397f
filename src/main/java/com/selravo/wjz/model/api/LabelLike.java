package com.selravo.wjz.model.api;

import java.io.Serializable;

/**
 * A label the user marked as often used; user labels (LabelList) extend it.
 */
public class LabelLike implements Serializable {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
