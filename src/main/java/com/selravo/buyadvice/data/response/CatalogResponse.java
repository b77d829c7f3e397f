/*
 * Wraps the category list for the tab bar. The list is null until set and is stored and returned
 * by reference, so a change made through one holder is seen by all.
 */
package com.selravo.buyadvice.data.response;

import com.selravo.buyadvice.data.entity.CatalogData;
import java.io.Serializable;
import java.util.List;

/**
 * The product categories.
 */
public class CatalogResponse implements Serializable {
    private List<CatalogData> catalogs;

    public List<CatalogData> getCatalogs() {
        return catalogs;
    }

    public void setCatalogs(List<CatalogData> catalogs) {
        this.catalogs = catalogs;
    }
}
