/*
 * Holds one named group of label names, read-only with getters, filled by reflection.
 */
package com.selravo.wjz.model.api;

import java.util.List;

public class BillLabelGroup {
    private String name;
    private List<LabelName> label_list;

    public String getName() {
        return name;
    }

    public List<LabelName> getLabel_list() {
        return label_list;
    }
}
