package com.selravo.wjz.maintab.helper.tab.data;

/**
 * One bottom tab as the server describes it: id, name (tab type), title, icon paths for the
 * normal and chosen state, and the link it opens.
 */
public class HomeTabInfo {

    private long id;
    private String name;
    private String text;
    private String iconUrl;
    private String choosedIconUrl;
    private String linkUrl;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getChoosedIconUrl() {
        return choosedIconUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    @Override
    public String toString() {
        return "HomeTabInfo{id=" + id + ", name='" + name + "', text='" + text + "', iconUrl='" + iconUrl
                + "', choosedIconUrl='" + choosedIconUrl + "', linkUrl='" + linkUrl + "'}";
    }
}
