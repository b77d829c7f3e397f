package com.selravo.wjz.home.base;

/**
 * A card that can reload its own content.
 */
public interface ICardWrapper {

    void invalidateSelf();
}
