/*
 * Holds one label group with its LabelList entries; id is boxed, so getId may return null.
 */
package com.selravo.wjz.model.api;

import java.util.List;

/**
 * A label group with its labels.
 */
public class LabelGroups {
    private Long id;
    private String name;
    private List<LabelList> label_list;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<LabelList> getLabel_list() {
        return label_list;
    }
}
