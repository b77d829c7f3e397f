/*
 * Holds an image resource of an operation card, an image plus the link it opens, and compares
 * resources by those two values. The self-referencing type parameter lets subclasses compare
 * against their own type.
 */
package com.selravo.wjz.home.entity.data;

import android.text.TextUtils;

import com.selravo.wjz.home.base.IContentComparable;

/**
 * An image resource of an operation card: the image and the link it opens.
 */
public class BasicResObj<T extends BasicResObj> implements IContentComparable<T> {

    /**
     * Protected so subclasses can read the values directly.
     */
    protected String img_url;
    protected String link_url;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    @Override
    public boolean compareContent(T other) {
        // Only img_url and link_url are compared, so any field a subclass adds is ignored unless
        // it overrides this method; two nulls count as equal under TextUtils.equals.
        return other != null
                && TextUtils.equals(img_url, other.getImg_url())
                && TextUtils.equals(link_url, other.getLink_url());
    }
}
