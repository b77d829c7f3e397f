/*
 * Stands for a placeholder card with the fixed id -2 and type id -111. It has no type name,
 * subtitle, link, template or group, and cannot be deleted. Only its data payload can change.
 * compareContent always returns false and copyFrom ignores its source, so the entity's identity
 * never changes through them.
 */
package com.selravo.wjz.home.entity;

import com.selravo.wjz.home.entity.data.CardDATA;

public class LightEntity<DATA extends CardDATA> extends BaseCardEntity<DATA> {

    public static final int LIGHT_CARD_ID = -2;
    public static final int LIGHT_CARD_TYPE_ID = -111;

    protected DATA card_data;

    @Override
    public DATA getCardData() {
        return card_data;
    }

    @Override
    public void setCardData(DATA card_data) {
        this.card_data = card_data;
    }

    @Override public long getId() {
        return LIGHT_CARD_ID;
    }

    @Override public int getTypeId() {
        return LIGHT_CARD_TYPE_ID;
    }

    @Override public String getTypeName() {
        return null;
    }

    @Override public String getSubTitle() {
        return null;
    }

    @Override public boolean supportDelete() {
        return false;
    }

    @Override public String getCardLinkUrl() {
        return null;
    }

    @Override public int getTemplateId() {
        return 0;
    }

    /**
     * Returning false makes every content check report a difference, even when the entity is
     * compared with itself.
     */
    @Override public boolean compareContent(BaseCardEntity entity) {
        return false;
    }

    @Override public void copyFrom(BaseCardEntity<DATA> entity) {

    }

    @Override public int getGroupTypeId() {
        return 0;
    }
}
