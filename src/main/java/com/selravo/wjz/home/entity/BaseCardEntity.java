package com.selravo.wjz.home.entity;

import com.selravo.wjz.home.entity.data.CardDATA;

/**
 * A card of the home page: its header fields and the data it shows.
 */
public abstract class BaseCardEntity<DATA extends CardDATA> {

    public abstract long getId();

    public abstract int getTypeId();

    public abstract int getTemplateId();

    public abstract String getTypeName();

    public abstract String getSubTitle();

    public abstract boolean supportDelete();

    public abstract String getCardLinkUrl();

    /** 10 product card, 20 operation card, 0 light card. */
    public abstract int getGroupTypeId();

    public abstract DATA getCardData();

    public abstract void setCardData(DATA data);

    public abstract void copyFrom(BaseCardEntity<DATA> entity);

    public abstract boolean compareContent(BaseCardEntity entity);
}
