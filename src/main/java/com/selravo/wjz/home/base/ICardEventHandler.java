package com.selravo.wjz.home.base;

/**
 * Marker for the receivers of a card's item events.
 */
public interface ICardEventHandler {
}
