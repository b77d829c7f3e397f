package com.selravo.wjz.home.base;

/**
 * A card built from a view, a model and a presenter.
 */
public interface IProductCardWrapper extends ICardWrapper {

    ICardPresenter getCardPresenter();

    ICardView getCardView();

    ICardModel getCardModel();
}
