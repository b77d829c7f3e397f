/*
 * Base for operate cards, which take their content from the entity and hand it to a card view
 * model. The holder and the render listener are stored here for subclasses to use.
 */
package com.selravo.wjz.home.card.template;

import android.databinding.ViewDataBinding;

import com.selravo.wjz.home.base.BaseCardVM;
import com.selravo.wjz.home.base.IOperateCardWrapper;
import com.selravo.wjz.home.base.IOperateRendered;
import com.selravo.wjz.home.base.IOperateVMApply;
import com.selravo.wjz.home.card.type.CardType;
import com.selravo.wjz.home.entity.OperateEntity;

public abstract class OperateCardTemplate<T extends OperateEntity, R extends ViewDataBinding, F extends BaseCardVM> extends CardTemplate<T, R>
        implements IOperateCardWrapper<F>, IOperateVMApply {

    protected IOperateRendered operateRendered;
    protected CardTemplate.ICardHolder cardHolder;

    @Override
    public CardType getGroupType() {
        return CardType.Operate;
    }

    @Override
    public void invalidateSelf() {
        // Redraws by copying the entity's card data into the view model from getCardVM, so the
        // entity and that view model must both be non-null here.
        getCardVM().setCardData(getEntity().getCardData());
    }

    @Override
    public boolean isAvailable() {
        // Always available, so isDisplayable depends only on the enabled flag.
        return true;
    }

    @Override
    public void setCardHolder(CardTemplate.ICardHolder cardHolder){
        this.cardHolder = cardHolder;
    }

    @Override
    public void setOperateRendered(IOperateRendered operateRendered) {
        this.operateRendered = operateRendered;
    }



    protected void fireCardLongClick(){
        // Long clicks are dropped until setCardHolder has supplied a holder.
        if(cardHolder != null){
            cardHolder.onCardLongClick(getEntity().getId());
        }
    }

}
