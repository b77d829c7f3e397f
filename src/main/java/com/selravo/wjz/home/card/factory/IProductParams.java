package com.selravo.wjz.home.card.factory;

/**
 * Supplies the parameters a factory builds a product from.
 */
public interface IProductParams<T> {

    T getParams();
}
