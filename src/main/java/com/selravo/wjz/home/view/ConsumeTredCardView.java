/*
 * Passes ConsumeTredDATA from its presenter on to a card view holder. attachPresenter and
 * attachViewHolder fill the two fields it relies on, and the other view callbacks are empty.
 */
package com.selravo.wjz.home.view;

import android.content.Context;
import android.view.View;

import com.selravo.wjz.home.base.ICardViewHolder;
import com.selravo.wjz.home.base.contrast.ConsumeTredContrast;
import com.selravo.wjz.home.entity.data.ConsumeTredDATA;
import com.selravo.wjz.mvp.base.IBasePresenter;

public class ConsumeTredCardView implements ConsumeTredContrast.IConsumeTredView {


    private ConsumeTredContrast.IConsumeTredPresenter presenter;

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

    public ConsumeTredContrast.IConsumeTredPresenter getBoundPresenter() {
        return presenter;
    }

    public void setBoundPresenter(ConsumeTredContrast.IConsumeTredPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void notifyBillListGet(ConsumeTredDATA consumeTredDATA) {
        // Until a holder is attached, each delivery is discarded rather than queued.
        if(viewHolder != null){
            viewHolder.onCardDataGet(consumeTredDATA);
        }
    }

    @Override
    public void attachPresenter(IBasePresenter presenter) {
        // A presenter that does not implement IConsumeTredPresenter makes this cast throw
        // ClassCastException.
        setBoundPresenter((ConsumeTredContrast.IConsumeTredPresenter) presenter);
    }

    private ICardViewHolder<ConsumeTredDATA> viewHolder;

    @Override
    public void attachViewHolder(ICardViewHolder<ConsumeTredDATA> viewHolder) {
        this.viewHolder = viewHolder;
    }

}
