/*
 * Models an operation card: the shared card metadata, a template id and a link URL, and an
 * OperateCardDATA payload with links and resource lists. applyFrom fills the metadata and the
 * payload from a CardJsonObj, and copyFrom does the same from another entity; both create the
 * payload the first time it is needed. compareContent also checks the template id and the payload
 * contents, which the product card does not, but it skips the link URL. apply copies only the five
 * shared metadata fields and leaves the template, link and payload as they were.
 */
package com.selravo.wjz.home.entity;

import android.text.TextUtils;

import com.selravo.wjz.home.entity.data.CardDATA;
import com.selravo.wjz.home.entity.data.CardJsonObj;
import com.selravo.wjz.home.entity.data.IApplyFrom;
import com.selravo.wjz.home.entity.data.OperateCardDATA;

public class OperateEntity<R extends OperateCardDATA>
        extends BaseCardEntity<OperateCardDATA<R>>
        implements IApplyFrom<OperateEntity, CardJsonObj> {

    //operation card ID
    private long card_id;
    //operation card type id
    private int card_type_id;
    //operation card type name
    private String card_type_name;
    //operation card subtitle
    private String card_sub_title;
    //operation card delete flag
    private boolean support_delete;

    //operation card template id
    private int card_template_id;
    //operation card jump link
    private String card_link_url;

    protected OperateCardDATA<R> data;

    @Override
    public long getId() {
        return card_id;
    }

    @Override
    public int getTypeId() {
        return card_type_id;
    }

    @Override
    public String getTypeName() {
        return card_type_name;
    }

    @Override
    public String getSubTitle() {
        return card_sub_title;
    }

    @Override
    public boolean supportDelete() {
        return support_delete;
    }

    @Override
    public String getCardLinkUrl() {
        return card_link_url;
    }

    @Override
    public int getTemplateId() {
        return card_template_id;
    }

    @Override
    public OperateCardDATA<R> getCardData() {
        return data;
    }

    @Override
    public void setCardData(OperateCardDATA<R> data) {
        this.data = data;
    }

    public void setCard_id(long card_id) {
        this.card_id = card_id;
    }

    public void setCard_type_id(int card_type_id) {
        this.card_type_id = card_type_id;
    }

    public void setCard_type_name(String card_type_name) {
        this.card_type_name = card_type_name;
    }

    public void setCard_sub_title(String card_sub_title) {
        this.card_sub_title = card_sub_title;
    }

    public void setSupport_delete(boolean support_delete) {
        this.support_delete = support_delete;
    }

    public void setCard_template_id(int card_template_id) {
        this.card_template_id = card_template_id;
    }

    public void setCard_link_url(String card_link_url) {
        this.card_link_url = card_link_url;
    }

    @Override
    public void copyFrom(BaseCardEntity<OperateCardDATA<R>> entity) {
        // Makes sure a payload object exists before copying into it. OperateCardDATA.copyFrom
        // returns null when the source has no payload, so in that case data becomes null instead
        // of keeping its old values.
        if (data == null) {
            data = new OperateCardDATA<>();
        }
        data = data.copyFrom(entity.getCardData());
        this.card_id = entity.getId();
        this.card_type_id = entity.getTypeId();
        this.card_type_name = entity.getTypeName();
        this.card_sub_title = entity.getSubTitle();
        this.support_delete =entity.supportDelete();
        this.card_template_id = entity.getTemplateId();
        this.card_link_url = entity.getCardLinkUrl();
    }

    @Override
    public OperateEntity applyFrom(CardJsonObj obj) {
        // A null obj returns null and leaves this entity unchanged, so callers must check the
        // result. Because obj is non-null inside this branch, the nested data.applyFrom always
        // returns the payload itself.
        if (obj != null) {
            if (data == null) {
                data = new OperateCardDATA<>();
            }
            data = data.applyFrom(obj);

            this.card_id = obj.id;
            this.card_type_id = obj.card_type_id;
            this.card_type_name = obj.card_type_name;
            this.card_sub_title = obj.card_sub_title;
            this.support_delete = obj.support_delete_flag == 1;
            this.card_template_id = obj.card_template_id;
            // The entity's link comes from the same card_link field that the payload also stores
            // as its own card_link.
            this.card_link_url = obj.card_link;
            return this;
        }
        return null;
    }

    @Override
    public boolean compareContent(
            BaseCardEntity entity) {
        // The link URL is left out of the comparison. For example, if ids, names, flags and
        // template all match, two null payloads give true, but one null payload against one
        // present payload gives false.
        if (entity != null
                && card_id == entity.getId()
                && card_type_id == entity.getTypeId()
                && TextUtils.equals(card_type_name, entity.getTypeName())
                && TextUtils.equals(card_sub_title, entity.getSubTitle())
                && support_delete == entity.supportDelete()
                && card_template_id == entity.getTemplateId()) {
            CardDATA cardDATA = entity.getCardData();

            if (data == null && cardDATA == null) {
                return true;
            } else if (data != null && cardDATA != null) {
                // A payload of any CardDATA type other than OperateCardDATA counts as different. A
                // matching payload is compared on its links and on both resource lists, item by
                // item.
                if (cardDATA instanceof OperateCardDATA) {
                    if (((OperateCardDATA) data).compareContent((OperateCardDATA) cardDATA)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Leaves the template id, link URL and payload untouched. The entity is dereferenced without a
     * check.
     */
    public void apply(BaseCardEntity entity) {
        this.card_id = entity.getId();
        this.card_type_id = entity.getTypeId();
        this.card_type_name = entity.getTypeName();
        this.card_sub_title = entity.getSubTitle();
        this.support_delete = entity.supportDelete();
    }

    @Override
    public int getGroupTypeId() {
        // Operation cards report group 20, while product cards report 10.
        return 20;
    }


    public void apply() {

    }
}
