package com.selravo.wjz.home.card.factory;

/**
 * Builds a product from its parameters.
 */
public interface IFactory {

    IProduct produce(IProductParams productParams);
}
