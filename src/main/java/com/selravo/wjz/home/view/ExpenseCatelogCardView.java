/*
 * Hands ExpenseCatelogDATA from its presenter to a card view holder. Both are stored through
 * attachPresenter and attachViewHolder, and the remaining view callbacks have empty bodies.
 */
package com.selravo.wjz.home.view;

import android.content.Context;
import android.view.View;

import com.selravo.wjz.home.base.ICardViewHolder;
import com.selravo.wjz.home.base.contrast.ExpenseCatelogCardContrast;
import com.selravo.wjz.home.entity.data.ExpenseCatelogDATA;
import com.selravo.wjz.mvp.base.IBasePresenter;

public class ExpenseCatelogCardView implements ExpenseCatelogCardContrast.IExpenseCatelogView {


    private ExpenseCatelogCardContrast.IExpenseCatelogPresenter presenter;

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

    public ExpenseCatelogCardContrast.IExpenseCatelogPresenter getBoundPresenter() {
        return presenter;
    }

    public void setBoundPresenter(ExpenseCatelogCardContrast.IExpenseCatelogPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void notifyBillListGet(ExpenseCatelogDATA expenseCatelogDATA) {
        // Without an attached holder the data is simply dropped, and a later attach does not
        // replay it.
        if(viewHolder != null){
            viewHolder.onCardDataGet(expenseCatelogDATA);
        }
    }

    @Override
    public void attachPresenter(IBasePresenter presenter) {
        // The cast throws ClassCastException unless the presenter implements
        // IExpenseCatelogPresenter.
        setBoundPresenter((ExpenseCatelogCardContrast.IExpenseCatelogPresenter) presenter);
    }

    private ICardViewHolder<ExpenseCatelogDATA> viewHolder;

    @Override
    public void attachViewHolder(ICardViewHolder<ExpenseCatelogDATA> viewHolder) {
        this.viewHolder = viewHolder;
    }

}
