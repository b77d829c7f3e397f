/*
 * Card wrapper contract that also exposes the card's view model through getCardVM.
 */
package com.selravo.wjz.home.base;

public interface IOperateCardWrapper<T extends HomeCardVM> extends ICardWrapper{

    T getCardVM();

}
