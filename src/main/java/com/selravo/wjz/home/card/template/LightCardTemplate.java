/*
 * Base for light cards: they are grouped with product cards, and a redraw asks the card presenter
 * to fetch fresh data.
 */
package com.selravo.wjz.home.card.template;

import android.databinding.ViewDataBinding;

import com.selravo.wjz.home.base.IProductCardWrapper;
import com.selravo.wjz.home.card.type.CardType;
import com.selravo.wjz.home.entity.LightEntity;

public abstract class LightCardTemplate<T extends LightEntity, R extends ViewDataBinding> extends CardTemplate<T, R> implements IProductCardWrapper {

    @Override
    public void invalidateSelf() {
        // With no presenter bound, invalidation does nothing.
        if (getCardPresenter() != null)
            getCardPresenter().startGetCardData();
    }


    @Override
    public CardType getGroupType() {
        return CardType.Product;
    }

    @Override
    public int getTemplateId() {
        return 0;
    }
}
