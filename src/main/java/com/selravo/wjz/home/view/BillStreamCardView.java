/*
 * Relays bill stream data from its presenter to a card view holder. The presenter and the holder
 * are kept in fields set through attachPresenter and attachViewHolder, and the other view
 * callbacks do nothing.
 */
package com.selravo.wjz.home.view;

import android.content.Context;
import android.view.View;

import com.selravo.wjz.home.base.ICardViewHolder;
import com.selravo.wjz.home.base.contrast.BillStreamCardContrast;
import com.selravo.wjz.home.entity.data.BillStreamDATA;
import com.selravo.wjz.mvp.base.IBasePresenter;

public class BillStreamCardView implements BillStreamCardContrast.IBillStreamCardView {


    private BillStreamCardContrast.IBillStreamCardPresenter presenter;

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

    public BillStreamCardContrast.IBillStreamCardPresenter getBoundPresenter() {
        return presenter;
    }

    public void setBoundPresenter(BillStreamCardContrast.IBillStreamCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void notifyBillListGet(BillStreamDATA billStreamDATA) {
        // Data that arrives before attachViewHolder has run is dropped, not kept for later.
        if(viewHolder != null){
            viewHolder.onCardDataGet(billStreamDATA);
        }
    }

    @Override
    public void attachPresenter(IBasePresenter presenter) {
        // The cast throws ClassCastException unless the presenter implements
        // IBillStreamCardPresenter.
        setBoundPresenter((BillStreamCardContrast.IBillStreamCardPresenter) presenter);
    }

    private ICardViewHolder<BillStreamDATA> viewHolder;

    @Override
    public void attachViewHolder(ICardViewHolder<BillStreamDATA> viewHolder) {
        this.viewHolder = viewHolder;
    }

}
