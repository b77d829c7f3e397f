/*
 * Base for product cards: it keeps an availability flag and an observable loading flag for
 * bindings, and reloads through the card presenter. It reports removal, clicks, long clicks and
 * redraw requests to the holder given by setCardHolder.
 */
package com.selravo.wjz.home.card.template;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;

import com.selravo.wjz.home.base.IProductCardWrapper;
import com.selravo.wjz.home.card.type.CardType;
import com.selravo.wjz.home.entity.BaseProductEntity;

public abstract class ProductCardTemplate<T extends BaseProductEntity, R extends ViewDataBinding> extends CardTemplate<T, R> implements IProductCardWrapper {

    /**
     * Subclasses clear this to hide the card, because isDisplayable needs both this flag and the
     * enabled flag.
     */
    protected boolean available = true;
    protected CardTemplate.ICardHolder cardHolder;

    /**
     * Observable so that bound layouts update when setLoading changes it.
     */
    public ObservableBoolean loading = new ObservableBoolean(false);

    public ObservableBoolean getLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading.set(loading);
    }

    @Override
    public void invalidateSelf() {
        if (getCardPresenter() != null)
            getCardPresenter().startGetCardData();
    }


    @Override
    public CardType getGroupType() {
        return CardType.Product;
    }


    @Override
    public void setCardHolder(CardTemplate.ICardHolder cardHolder){
        this.cardHolder = cardHolder;
    }

    protected void fireCardRemoved(){
        // Each fire method does nothing while no holder is set; removal is always reported with
        // isShow false.
        if(cardHolder != null){
            cardHolder.onCardRemoved(getEntity().getId(), getEntity().getTypeId(), false);
        }
    }

    protected void fireCardClick(boolean isSharedSheet){
        if(cardHolder != null){
            cardHolder.onCardClick(getEntity().getId(), getEntity().getTypeId(), isSharedSheet);
        }
    }

    protected void fireCardLongClick(){
        if(cardHolder != null){
            cardHolder.onCardLongClick(getEntity().getId());
        }
    }

    /**
     * Synchronized on this template, so concurrent redraw requests from one card reach the holder
     * one at a time.
     */
    protected synchronized void fireDisplayCardInvalidate() {
        if (cardHolder != null) {
            cardHolder.invalidateDisplayCard();
        }
    }

    @Override
    public boolean isAvailable() {
        return available;
    }

    @Override
    public int getTemplateId() {
        return 0;
    }
}
