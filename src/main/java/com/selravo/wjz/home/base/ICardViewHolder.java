package com.selravo.wjz.home.base;

import com.selravo.wjz.home.entity.data.CardDATA;

/**
 * The card that shows the data its view receives.
 */
public interface ICardViewHolder<DATA extends CardDATA> {

    void onCardDataGet(DATA cardData);
}
