/*
 * Hands ExpenseCatelogDATA from its presenter to a card view holder. attachPresenter and
 * attachViewHolder set the fields it needs, and the other view callbacks are left empty.
 */
package com.selravo.wjz.home.view;

import android.content.Context;
import android.view.View;

import com.selravo.wjz.home.base.ICardViewHolder;
import com.selravo.wjz.home.base.contrast.NewDemoContrast;
import com.selravo.wjz.home.entity.data.ExpenseCatelogDATA;
import com.selravo.wjz.mvp.base.IBasePresenter;

public class NewDemoCardView implements NewDemoContrast.INewDemoView {


    private NewDemoContrast.INewDemonPresenter presenter;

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

    public NewDemoContrast.INewDemonPresenter getBoundPresenter() {
        return presenter;
    }

    public void setBoundPresenter(NewDemoContrast.INewDemonPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void notifyBillListGet(ExpenseCatelogDATA expenseCatelogDATA) {
        // Data that arrives with no holder attached is dropped and is not delivered later.
        if(viewHolder != null){
            viewHolder.onCardDataGet(expenseCatelogDATA);
        }
    }

    @Override
    public void attachPresenter(IBasePresenter presenter) {
        // The cast throws ClassCastException unless the presenter implements INewDemonPresenter.
        setBoundPresenter((NewDemoContrast.INewDemonPresenter) presenter);
    }

    private ICardViewHolder<ExpenseCatelogDATA> viewHolder;

    @Override
    public void attachViewHolder(ICardViewHolder<ExpenseCatelogDATA> viewHolder) {
        this.viewHolder = viewHolder;
    }

}
