/*
 * Builds a home-screen card object from a CardParams bundle, choosing the card class by the
 * runtime type of the entity and, for product entities, by its type id. produce is the IFactory
 * entry point; it casts its argument and delegates to createCard. Each branch constructs the card
 * with the context, binds the entity and returns the card. Only the bill stream card also receives
 * the event handler. createCard returns null when the params are null, the product type id is
 * unmatched, or the entity fits no branch.
 */
package com.selravo.wjz.home.card.factory;

import android.content.Context;
import android.databinding.ViewDataBinding;

import com.selravo.wjz.home.base.ICardEventHandler;
import com.selravo.wjz.home.card.light.LightCard;
import com.selravo.wjz.home.card.operate.FlowOperateCard;
import com.selravo.wjz.home.card.operate.GridOperateCard;
import com.selravo.wjz.home.card.operate.PagerOperateCard;
import com.selravo.wjz.home.card.product.BillStreamCard;
import com.selravo.wjz.home.card.product.ConsumeTrendCardHolder;
import com.selravo.wjz.home.card.product.ExpenseCatelogCardHolder;
import com.selravo.wjz.home.card.template.CardTemplate;
import com.selravo.wjz.home.entity.BaseCardEntity;
import com.selravo.wjz.home.entity.BaseProductEntity;
import com.selravo.wjz.home.entity.BillStreamCardEntity;
import com.selravo.wjz.home.entity.ConsumeTredCardEntity;
import com.selravo.wjz.home.entity.ExpenseCatelogCardEntity;
import com.selravo.wjz.home.entity.LightCardEntity;
import com.selravo.wjz.home.entity.LightEntity;
import com.selravo.wjz.home.entity.OperateEntity;
import com.selravo.wjz.home.entity.data.flowcard.FlowOperateEntity;
import com.selravo.wjz.home.entity.data.gridcard.GridOperateEntity;
import com.selravo.wjz.home.entity.data.pagercard.PagerOperateEntity;

public class CardFactory implements IFactory {

    @Override
    public IProduct produce(IProductParams productParams) {
        // The cast is unchecked; createCard then reads getParams as a CardParams.
        return createCard((IProductParams<CardParams>) productParams);
    }

    public CardTemplate<? extends BaseCardEntity, ? extends ViewDataBinding> createCard(IProductParams<CardParams> params){
        if(params!=null){
            CardParams cardParams = params.getParams();
            BaseCardEntity tentity = cardParams.getEntity();
            // The handler may be null, and only the bill stream branch below ever uses it.
            ICardEventHandler cardEventHandler = cardParams.getHandler();
            Context mContext = cardParams.getContext();

            // Product entities are copied into a type-specific entity via apply before binding,
            // while operate and light entities are bound as-is after a cast. Type ids other than
            // 101, 102, 103, 104 and 106 leave the switch and fall through to the null return.
            if(tentity instanceof BaseProductEntity){
                switch (tentity.getTypeId()){
                    case 101:
                        BillStreamCardEntity billStreamCardEntity = new BillStreamCardEntity();
                        billStreamCardEntity.apply(tentity);
                        BillStreamCard billStreamCard = new BillStreamCard(mContext);
                        // The handler is attached only when it implements the bill stream handler
                        // interface; otherwise the card is returned without one, and its click
                        // paths then skip the handler call.
                        if(cardEventHandler instanceof BillStreamCard.IBillStreamCardEventHandler) {
                            billStreamCard.setEventHandler((BillStreamCard.IBillStreamCardEventHandler) cardEventHandler);
                        }
                        billStreamCard.bindEntity(billStreamCardEntity);
                        return billStreamCard;

                    case 102:
                    case 106:
                        ExpenseCatelogCardEntity expenseCatelogCardEntity = new ExpenseCatelogCardEntity();
                        expenseCatelogCardEntity.apply(tentity);
                        ExpenseCatelogCardHolder expenseCatelogCard= null;
                        // Ids 102 and 106 share the expense catalog holder, and the boolean flag
                        // is true only for 106: type 106 builds the holder with true, type 102
                        // with false.
                        if(tentity.getTypeId()==106) {
                            expenseCatelogCard = new ExpenseCatelogCardHolder(mContext,true);
                        }else{
                            expenseCatelogCard = new ExpenseCatelogCardHolder(mContext,false);
                        }
                        expenseCatelogCard.bindExpenseCatelogEntity(expenseCatelogCardEntity);
                        return expenseCatelogCard;

                    case 103:
                    case 104:
                        ConsumeTredCardEntity consumeTredCardEntity = new ConsumeTredCardEntity();
                        consumeTredCardEntity.apply(tentity);
                        ConsumeTrendCardHolder consumeTredCard  = null;
                        // Likewise 103 and 104 share the consume trend holder, with the flag true
                        // only for 103.
                        if(tentity.getTypeId()==103) {
                            consumeTredCard = new ConsumeTrendCardHolder(mContext, true);
                        }else{
                            consumeTredCard = new ConsumeTrendCardHolder(mContext, false);
                        }
                        consumeTredCard.bindConsumeTredEntity(consumeTredCardEntity);
                        return consumeTredCard;
                }

            }
            else if(tentity instanceof OperateEntity){
                // An operate entity that is none of the pager, grid or flow subtypes matches
                // nothing here and yields null.
                if(tentity instanceof  PagerOperateEntity){
                    PagerOperateCard pagerOperateCard = new PagerOperateCard(mContext);
                    PagerOperateEntity pagerOperateEntity = (PagerOperateEntity) tentity;
                    pagerOperateCard.bindEntity(pagerOperateEntity);
                    return  pagerOperateCard;
                }else if(tentity instanceof GridOperateEntity){
                    GridOperateCard gridOperateCard = new GridOperateCard(mContext);
                    GridOperateEntity gridOperateEntity = (GridOperateEntity) tentity;
                    gridOperateCard.bindEntity(gridOperateEntity);
                    return gridOperateCard;
                }else if(tentity instanceof FlowOperateEntity){
                    FlowOperateCard flowOperateCard = new FlowOperateCard(mContext);
                    FlowOperateEntity flowOperateEntity = (FlowOperateEntity) tentity;
                    flowOperateCard.bindEntity(flowOperateEntity);
                    return flowOperateCard;
           }
            }else if(tentity instanceof LightEntity){
                // A light entity that is not a LightCardEntity also yields null.
                if(tentity instanceof LightCardEntity){
                    LightCard lightCard = new LightCard(mContext);
                    lightCard.bindEntity((LightCardEntity) tentity);
                    return lightCard;
                }
            }
        }
        return null;
    }

    /**
     * Carries the context, entity and event handler that createCard reads. of stores its arguments
     * without checking them, so any of them may be null.
     */
    public static class CardParams{
        private Context context;

        private BaseCardEntity entity;

        private ICardEventHandler handler;

        public static CardParams of(Context context,BaseCardEntity cardEntity,ICardEventHandler handler){
            CardParams cardParams = new CardParams();
            cardParams.context=context;
            cardParams.entity=cardEntity;
            cardParams.handler=handler;
            return cardParams;
        }

        public BaseCardEntity getEntity() {
            return entity;
        }

        public Context getContext() {
            return context;
        }

        public ICardEventHandler getHandler() {
            return handler;
        }
    }

}
