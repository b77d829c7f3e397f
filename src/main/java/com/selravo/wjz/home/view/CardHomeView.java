/*
 * Home screen view that keeps the Context it was built with and its presenter. It forwards each
 * presenter notification to the CardHomeVM attached through attachCardHomeViewModel. Every forward
 * checks the view model first, so notifications sent while none is attached are lost.
 */
package com.selravo.wjz.home.view;

import android.content.Context;
import android.view.View;

import com.selravo.wjz.greendao.BudgetAdviceDb;
import com.selravo.wjz.home.base.contrast.CardHomeContrast;
import com.selravo.wjz.home.entity.BaseCardEntity;
import com.selravo.wjz.home.vm.CardHomeVM;
import com.selravo.wjz.mvp.base.IBasePresenter;

import java.util.List;

/**
 * 首页View层
 */
public class CardHomeView implements CardHomeContrast.ICardHomeView{

    private CardHomeContrast.ICardHomePresenter boundPresenter;
    /**
     * Held for the view's lifetime and returned by getContext.
     */
    private Context context;
    private CardHomeVM viewModel;

    public CardHomeView(Context context) {
        this.context = context;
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
    public void attachPresenter(IBasePresenter presenter) {
        // The cast throws ClassCastException unless the presenter implements ICardHomePresenter.
        setBoundPresenter((CardHomeContrast.ICardHomePresenter) presenter);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onToastShow(CharSequence message) {

    }

    public CardHomeContrast.ICardHomePresenter getBoundPresenter() {
        return boundPresenter;
    }

    public void setBoundPresenter(CardHomeContrast.ICardHomePresenter presenter) {
        this.boundPresenter = presenter;
    }

    @Override
    public void notifyCardList(List<? extends BaseCardEntity> list) {
        // Full card lists go to loadCards, while notifyProductCardList below uses loadCardsLight
        // instead.
        if(viewModel != null){
            viewModel.loadCards(list);
        }
    }

    @Override
    public void attachCardHomeViewModel(CardHomeVM vm) {
        this.viewModel = vm;
    }

    @Override
    public void detachCardHomeViewModel(CardHomeVM vm) {
        // Clears the view model whatever is passed in, even when a different one is attached.
        this.viewModel = null;
    }


    @Override
    public void notifyNoticeStatusChanged(long marqueeId, boolean isClosed) {
        if(viewModel != null){
            viewModel.updateMarqueeState(marqueeId, isClosed);
        }
    }

    @Override
    public void notifyProductCardList(List<? extends BaseCardEntity> cards) {
        if(viewModel != null){
            viewModel.loadCardsLight(cards);
        }
    }

    @Override
    public void notifyLightCardList(List<BudgetAdviceDb> advices) {
        if(viewModel != null){
            viewModel.onLightCardDataGetSuccess(advices);
        }
    }

    @Override
    public void notifyCardDeleted(long cardId) {
        if(viewModel != null){
            // Only the card id is passed, so the view model must find the card by that id.
            viewModel.removeCardById(cardId);
        }
    }

    @Override
    public void reload() {
        if(viewModel != null){
            // Reloading is left entirely to the view model.
            viewModel.reload();
        }
    }
}
