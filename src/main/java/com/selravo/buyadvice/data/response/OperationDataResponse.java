/*
 * Bean for one operation section: a title, a subtitle, two link strings and its product cells.
 * Each field starts as null, and the item list is shared by reference, so edits through any holder
 * are visible to all.
 */
package com.selravo.buyadvice.data.response;

import com.selravo.buyadvice.data.entity.OperationItemData;
import java.io.Serializable;
import java.util.List;

/**
 * An operation section.
 */
public class OperationDataResponse implements Serializable {
    private String title;
    private String subTitle;
    /**
     * linkUrl and subLinkUrl are independent strings. This class does not relate them to each
     * other or to the titles, so each one is read on its own.
     */
    private String linkUrl;
    private String subLinkUrl;
    /**
     * May be null or empty, since nothing here supplies a default, so readers must guard before
     * iterating.
     */
    private List<OperationItemData> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getSubLinkUrl() {
        return subLinkUrl;
    }

    public void setSubLinkUrl(String subLinkUrl) {
        this.subLinkUrl = subLinkUrl;
    }

    public List<OperationItemData> getItems() {
        return items;
    }

    public void setItems(List<OperationItemData> items) {
        this.items = items;
    }
}
