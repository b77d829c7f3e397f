/*
 * Mutable bean holding a product search query (text, sort key, page number and page size), which
 * callers set field by field.
 */
package com.selravo.buyadvice.data.request;

import java.io.Serializable;

/**
 * A product search: text, sort key and page.
 */
public class GoodsSearchRequest implements Serializable {
    private String text;
    private String sort;
    /**
     * pageNo and pageSize both default to 0 when unset. This class neither checks them nor decides
     * whether pages count from 0 or 1.
     */
    private int pageNo;
    private int pageSize;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
