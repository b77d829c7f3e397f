package com.selravo.wjz.home.base;

/**
 * Told when an operation card has drawn its content, so its row can be redrawn.
 */
public interface IOperateRendered {

    void operateCardRendered(long cardId);
}
