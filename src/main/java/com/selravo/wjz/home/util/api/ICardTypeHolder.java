/*
 * Exposes a card's ids and group type so callers can classify cards.
 */
package com.selravo.wjz.home.util.api;

import com.selravo.wjz.home.card.type.CardType;

public interface ICardTypeHolder {
    int getTypeId();

    int getTemplateId();

    long getId();

    CardType getGroupType();
}
