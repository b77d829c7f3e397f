package com.selravo.wjz.home.base;

import com.selravo.wjz.mvp.base.IBasePresenter;

/**
 * Presenter of a home card; startGetCardData loads the card's data for the current sheet.
 */
public interface ICardPresenter<V extends ICardView, M extends ICardModel> extends IBasePresenter<V, M> {

    void startGetCardData();
}
