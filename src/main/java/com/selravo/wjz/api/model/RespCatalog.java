/*
 * Response whose data carries two Catalog lists, catelog_list and hot_catelog_list, each null if
 * it is not filled.
 */
package com.selravo.wjz.api.model;

import com.selravo.wjz.model.api.Catalog;

import java.util.List;

public class RespCatalog extends RespBase {

    public CataData getData() {
        return data;
    }

    CataData data;

    /**
     * CataData is a non-static inner class, so it can exist only within a RespCatalog instance.
     */
    public class CataData {

        public List<Catalog> getCatelog_list() {
            return catelog_list;
        }

        public List<Catalog> getHot_catelog_list() {
            return hot_catelog_list;
        }

        List<Catalog> catelog_list;
        List<Catalog> hot_catelog_list;
    }


}
