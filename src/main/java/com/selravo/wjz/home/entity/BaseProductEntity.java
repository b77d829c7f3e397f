/*
 * Holds a product card's id, type, subtitle and delete flag, plus a generic data payload. It is
 * filled from a parsed CardJsonObj, from another card entity, or field by field through setters.
 * The three copy paths touch different things: copyFrom takes the metadata and the payload, apply
 * takes the metadata but clears the payload, and applyFrom takes metadata only and leaves the
 * payload as it was. compareContent checks metadata only, so two cards with different payloads
 * still compare equal.
 */
package com.selravo.wjz.home.entity;

import android.text.TextUtils;

import com.selravo.wjz.home.entity.data.CardDATA;
import com.selravo.wjz.home.entity.data.CardJsonObj;
import com.selravo.wjz.home.entity.data.IApplyFrom;

public class BaseProductEntity<DATA extends CardDATA> extends BaseCardEntity<DATA> implements IApplyFrom<BaseProductEntity, CardJsonObj> {

    protected long card_id;
    protected int card_type_id;
    protected String card_type_name;
    protected String card_sub_title;//卡片副标题
    protected boolean support_delete;//是否支持删除

    @Override
    public long getId() {
        return card_id;
    }

    @Override
    public int getTypeId() {
        return card_type_id;
    }

    @Override
    public int getTemplateId() {
        return 0;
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
        return null;
    }

    @Override
    public int getGroupTypeId() {
        // Every product card reports group 10 whatever its type id is, while operation cards
        // report 20.
        return 10;
    }


    protected DATA card_data;

    @Override
    public DATA getCardData() {
        return card_data;
    }

    @Override
    public void setCardData(DATA card_data) {
        this.card_data = card_data;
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

    @Override
    public void copyFrom(BaseCardEntity<DATA> entity) {
        this.card_id = entity.getId();
        this.card_type_id = entity.getTypeId();
        this.card_type_name = entity.getTypeName();
        this.card_sub_title = entity.getSubTitle();
        this.support_delete = entity.supportDelete();
        this.card_data = entity.getCardData();
    }

    @Override
    public BaseProductEntity applyFrom(CardJsonObj obj) {

        // A null obj leaves every field unchanged and still returns this, so this method never
        // returns null, unlike OperateEntity.applyFrom.
        if (obj != null) {
            this.card_id = obj.id;
            this.card_type_id = obj.card_type_id;
            this.card_type_name = obj.card_type_name;
            this.card_sub_title = obj.card_sub_title;
            // The delete flag arrives as an int and only exactly 1 counts as deletable, so 0, 2 or
            // -1 all give false.
            this.support_delete = obj.support_delete_flag == 1;
        }
        return this;
    }

    @Override
    public boolean compareContent(BaseCardEntity entity) {
        // The payload is not compared, and TextUtils.equals treats two null strings as equal, so
        // two cards that both lack a type name still match.
        return entity != null
                && card_id == entity.getId()
                && card_type_id == entity.getTypeId()
                && TextUtils.equals(card_type_name, entity.getTypeName())
                && TextUtils.equals(card_sub_title, entity.getSubTitle())
                && support_delete == entity.supportDelete();
    }

    /**
     * Unlike copyFrom, this drops the current payload first and leaves it null. The entity is
     * dereferenced without a check.
     */
    public void apply(BaseCardEntity entity) {
        this.card_data = null;
        this.card_id = entity.getId();
        this.card_type_id = entity.getTypeId();
        this.card_type_name = entity.getTypeName();
        this.card_sub_title = entity.getSubTitle();
        this.support_delete = entity.supportDelete();

    }
}
