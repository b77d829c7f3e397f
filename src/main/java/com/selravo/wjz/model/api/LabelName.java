/*
 * Holds a single label name, read-only, filled by reflection.
 */
package com.selravo.wjz.model.api;

public class LabelName {
    private String name;

    public String getName() {
        return name;
    }
}
