/*
 * Plain bean for one category tab: an id, a display name and a selected flag, all settable by
 * callers.
 */
package com.selravo.buyadvice.data.entity;

import java.io.Serializable;

/**
 * A product category tab; the selected one drives the feed below.
 */
public class CatalogData implements Serializable {
    private String catalogId;
    private String name;
    /**
     * Defaults to false. Nothing in this class keeps a single tab selected, so whoever selects one
     * must clear the others.
     */
    private boolean selected;

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
