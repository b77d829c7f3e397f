/*
 * Holds one notice entry read-only: title, content, image, link, share_pic and image_list.
 * RespAdActiveList returns a list of them, and RespBootPic holds one as ad_pop_once_one_start.
 */
package com.selravo.wjz.api.model;

import java.io.Serializable;

public class GfNoticeClass implements Serializable {
    private String content;
    private long id;
    private String image;
    private String link;
    private String share_pic;
    private String title;
    /**
     * image_list is a single String, not a list type, so splitting it into items is left to the
     * caller.
     */
    private String image_list;

    public String getContent() {
        return content;
    }

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getImage_list() {
        return image_list;
    }

    public String getLink() {
        return link;
    }

    public String getShare_pic() {
        return share_pic;
    }

    public String getTitle() {
        return title;
    }

}
