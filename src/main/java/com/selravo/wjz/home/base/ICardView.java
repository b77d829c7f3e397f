package com.selravo.wjz.home.base;

import com.selravo.wjz.home.entity.data.CardDATA;
import com.selravo.wjz.mvp.base.IBasePresenter;
import com.selravo.wjz.mvp.base.IBaseView;

/**
 * View side of a home card; it hands loaded data on to the card holder.
 */
public interface ICardView<DATA extends CardDATA, P extends IBasePresenter> extends IBaseView<P> {

    void attachViewHolder(ICardViewHolder<DATA> viewHolder);
}
