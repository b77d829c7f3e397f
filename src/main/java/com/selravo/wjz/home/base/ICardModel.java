package com.selravo.wjz.home.base;

import com.selravo.wjz.mvp.base.IBaseModel;

/**
 * Data side of a home card.
 */
public interface ICardModel extends IBaseModel {

    void initData();
}
