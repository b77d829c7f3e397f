/*
 * Holds one article line of an operation card: a title, a tag image and a link. compareContent
 * tells whether two lines show the same content, regardless of whether they are the same object.
 */
package com.selravo.wjz.home.entity.data;

import android.text.TextUtils;

import com.selravo.wjz.home.base.IContentComparable;

/**
 * An article line of an operation card: title, tag image and link.
 */
public class ArticalResObj implements IContentComparable<ArticalResObj> {

    private String title;
    private String tag_img_url;
    private String link_url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag_img_url() {
        return tag_img_url;
    }

    public void setTag_img_url(String tag_img_url) {
        this.tag_img_url = tag_img_url;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so two lines with all fields null match each
     * other, while a null other never matches. Example: titles "A" and "A" with tag images null
     * and null and equal links give true.
     */
    @Override
    public boolean compareContent(ArticalResObj other) {
        return other != null
                && TextUtils.equals(title, other.title)
                && TextUtils.equals(tag_img_url, other.tag_img_url)
                && TextUtils.equals(link_url, other.link_url);
    }
}
