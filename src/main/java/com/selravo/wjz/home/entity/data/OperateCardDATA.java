/*
 * Holds the payload of an operation card: a card link, a logo image and logo link, and two
 * resource lists. It is filled from a CardJsonObj or copied from another instance, and compared
 * field by field. R is the type it is compared against, so compareContent reads the other side
 * through its getters. Both fill methods store the source's list references instead of copying
 * them, so the lists end up shared with their source.
 */
package com.selravo.wjz.home.entity.data;

import android.text.TextUtils;

import com.selravo.wjz.home.base.IContentComparable;

import java.util.ArrayList;
import java.util.List;

public class OperateCardDATA<R extends OperateCardDATA> implements IContentComparable<R>, CardDATA, IApplyFrom<OperateCardDATA<R>, CardJsonObj> {

    protected String card_link;//卡片跳转地址
    protected String logo_img_url;//头花地址
    protected String logo_link_url;//头花跳转地址


    /**
     * These lists start empty, but applyFrom or copyFrom can replace them with null when the
     * source has none. compareList accepts null lists.
     */
    protected List<ArticalResObj> artical_resource_list = new ArrayList<>();
    protected List<BasicResObj> basic_resource_list = new ArrayList<>();

    public String getCard_link() {
        return card_link;
    }

    public void setCard_link(String card_link) {
        this.card_link = card_link;
    }

    public String getLogo_img_url() {
        return logo_img_url;
    }

    public void setLogo_img_url(String logo_img_url) {
        this.logo_img_url = logo_img_url;
    }

    public String getLogo_link_url() {
        return logo_link_url;
    }

    public void setLogo_link_url(String logo_link_url) {
        this.logo_link_url = logo_link_url;
    }

    public List<ArticalResObj> getArtical_resource_list() {
        return artical_resource_list;
    }

    public void setArtical_resource_list(List<ArticalResObj> artical_resource_list) {
        this.artical_resource_list = artical_resource_list;
    }

    public List<BasicResObj> getBasic_resource_list() {
        return basic_resource_list;
    }

    public void setBasic_resource_list(List<BasicResObj> basic_resource_list) {
        this.basic_resource_list = basic_resource_list;
    }

    @Override
    public OperateCardDATA<R> applyFrom(CardJsonObj obj) {
        // A null obj returns null instead of this and leaves every field unchanged.
        if (obj != null) {
            this.card_link = obj.card_link;
            this.logo_img_url = obj.logo_img_url;
            this.logo_link_url = obj.logo_link_url;
            this.artical_resource_list = obj.artical_resource_list;
            this.basic_resource_list = obj.basic_resource_list;
            return this;
        }
        return null;
    }

    /**
     * Copies the same fields as applyFrom, read directly from the other instance. A null source
     * returns null, and OperateEntity.copyFrom then drops its payload.
     */
    public OperateCardDATA<R> copyFrom(OperateCardDATA<R> data){
        if(data != null){
            this.card_link = data.card_link;
            this.logo_img_url = data.logo_img_url;
            this.logo_link_url = data.logo_link_url;
            this.artical_resource_list = data.artical_resource_list;
            this.basic_resource_list = data.basic_resource_list;
            return this;
        }
        return null;
    }

    @Override
    public boolean compareContent(R data) {

        // TextUtils.equals treats two null strings as equal, so a missing link on both sides still
        // matches.
        return data != null
                && TextUtils.equals(card_link, data.getCard_link())
                && TextUtils.equals(logo_img_url, data.getLogo_img_url())
                && TextUtils.equals(logo_link_url, data.getLogo_link_url())
                && compareList(artical_resource_list, data.getArtical_resource_list())
                && compareList(basic_resource_list, data.getBasic_resource_list());
    }

    /**
     * Two lists are equal when both are null, or when they have the same size and the items at
     * each index match by content, so order matters. For example, [a, b] against [b, a] is false
     * unless a matches b. A null list against an empty list gives false.
     */
    private boolean compareList(List<? extends IContentComparable> list1, List<? extends IContentComparable> list2) {
        if (list1 == null && list2 == null) {
            return true;
        } else if (list1 != null && list2 != null) {
            if (list1.size() != list2.size()) {
                return false;
            }
            for (int i = 0; i < list1.size(); i++) {
                IContentComparable entity1 = list1.get(i);
                IContentComparable entity2 = list2.get(i);
                if (!entity1.compareContent(entity2)) {
                    return false;
                }
            }

            return true;
        }
        return false;

    }

}
