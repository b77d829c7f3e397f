/*
 * Holds the two lines of one flipper page as two parallel field sets, suffixed 1 and 2, each with
 * a title, tag image URL, link URL and visibility flag. It has only getters and setters, so
 * nothing ties a line's flag to whether its title or link is filled.
 */
package com.selravo.wjz.home.entity.data.flowcard;

/**
 * One flipper page of a flow card: two article lines shown together.
 */
public class ViewFlipperResObj {

    private String title1;
    private String tag_img_url1;
    private String link_url1;
    private boolean is_visiable1;
    private String title2;
    private String tag_img_url2;
    private String link_url2;
    /**
     * Defaults to false like is_visiable1; the two flags are independent, so a page can show
     * either line, both or neither.
     */
    private boolean is_visiable2;

    public String getTitle1() {
        return title1;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }

    public String getTag_img_url1() {
        return tag_img_url1;
    }

    public void setTag_img_url1(String tag_img_url1) {
        this.tag_img_url1 = tag_img_url1;
    }

    public String getLink_url1() {
        return link_url1;
    }

    public void setLink_url1(String link_url1) {
        this.link_url1 = link_url1;
    }

    /**
     * Accessor names follow the field names, so callers and bindings use isIs_visiable1 and
     * isIs_visiable2 as spelled.
     */
    public boolean isIs_visiable1() {
        return is_visiable1;
    }

    public void setIs_visiable1(boolean is_visiable1) {
        this.is_visiable1 = is_visiable1;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public String getTag_img_url2() {
        return tag_img_url2;
    }

    public void setTag_img_url2(String tag_img_url2) {
        this.tag_img_url2 = tag_img_url2;
    }

    public String getLink_url2() {
        return link_url2;
    }

    public void setLink_url2(String link_url2) {
        this.link_url2 = link_url2;
    }

    public boolean isIs_visiable2() {
        return is_visiable2;
    }

    public void setIs_visiable2(boolean is_visiable2) {
        this.is_visiable2 = is_visiable2;
    }
}
