package com.selravo.wjz.home.card.factory;

/**
 * Marker for what an IFactory produces.
 */
public interface IProduct {
}
