/*
 * Holds paging parameters for a catalog listing: catalog id, 1-based page number, page size and a
 * first-request flag. A shallow clone lets a request be copied before its page is changed.
 */
package com.selravo.buyadvice.data.request;

/**
 * 分页请求参数
 */

public class HyRequest implements Cloneable {

    /** 目录id */
    private String catalogId;

    /** 页码 */
    private int pageNo;

    /** 页容量 */
    private int pageSize;

    /** 是否是首次请求 */
    private boolean isFirstRequest;

    public boolean isFirstRequest() {
        return isFirstRequest;
    }

    public void setFisrtRequest(boolean fisrtRequest) {
        isFirstRequest = fisrtRequest;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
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

    /**
     * Pages count from 1, so pageNo 1 is the first page and 0 is not.
     */
    public boolean isFirstPage() {
        return pageNo == 1;
    }

    @Override
    public HyRequest clone() {
        try {
            // Object.clone copies the String reference and the primitives, so changing pageNo on
            // the copy leaves the source untouched; returns null if cloning throws.
            return (HyRequest) super.clone();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "HyRequest{" +
                "catalogId='" + catalogId + '\'' +
                ", pageNo=" + pageNo +
                ", pageSize=" + pageSize +
                ", isFirstRequest=" + isFirstRequest +
                '}';
    }
}
