package com.selravo.wjz.home.base;

import com.selravo.wjz.home.entity.data.OperateCardDATA;

/**
 * View model of an operation card; setCardData takes the card's new content.
 */
public abstract class BaseCardVM<DATA extends OperateCardDATA> extends HomeCardVM<IOperateVMApply> {

    public abstract void setCardData(DATA data);
}
