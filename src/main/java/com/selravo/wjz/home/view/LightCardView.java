/*
 * Relays light card events to two receivers. Card data goes to the view holder set by
 * attachViewHolder, and the show-next, remove, timer-finish and data-read events go to the ITime
 * set by attachTime. Each relay is skipped while its receiver is unset.
 */
package com.selravo.wjz.home.view;

import android.content.Context;
import android.view.View;

import com.selravo.wjz.greendao.BudgetAdviceDb;
import com.selravo.wjz.home.base.ICardViewHolder;
import com.selravo.wjz.home.base.contrast.LightCardContrast;
import com.selravo.wjz.home.card.light.ITime;
import com.selravo.wjz.home.entity.data.LightCardDATA;
import com.selravo.wjz.mvp.base.IBasePresenter;

public class LightCardView implements LightCardContrast.ILigtCardView {

    private ICardViewHolder<LightCardDATA> viewHolder;

    @Override
    public void onShowNextCard(BudgetAdviceDb advice) {
        // Timer events reach nothing until attachTime has run, and they are not stored for later.
        if(timer != null){
            timer.onShowNextCard(advice);
        }
    }

    @Override
    public void onRemoveCard(BudgetAdviceDb advice) {
        if(timer != null){
            timer.onRemoveCard(advice);
        }
    }

    @Override
    public void onTimerFinish() {
        if(timer != null){
            timer.onTimerFinish();
        }
    }

    @Override
    public void attachView(View view) {

    }

    @Override
    public void detachView() {

    }

    @Override
    public IBasePresenter getPresenter() {
        return getBoundPresenter();
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void onToastShow(CharSequence message) {

    }

    public LightCardContrast.ILightCardPresenter getBoundPresenter() {
        return null;
    }

    public void setBoundPresenter(LightCardContrast.ILightCardPresenter presenter) {

    }

    @Override
    public void attachPresenter(IBasePresenter presenter) {
        setBoundPresenter((LightCardContrast.ILightCardPresenter) presenter);
    }

    @Override
    public void attachViewHolder(ICardViewHolder<LightCardDATA> viewHolder){
        this.viewHolder = viewHolder;
    }

    @Override
    public void notifyCardDataGet(LightCardDATA lightCardDATA) {
        // Data delivered before attachViewHolder has run is dropped.
        if(this.viewHolder != null){
            viewHolder.onCardDataGet(lightCardDATA);
        }
    }

    /**
     * Set by attachTime and read by all four timer-related callbacks.
     */
    private ITime timer;

    @Override
    public void notifyDataSetReaded() {
        if(timer != null){
            timer.notifyLightDataReaded();
        }
    }

    @Override
    public void attachTime(ITime time){
        this.timer = time;
    }
}
