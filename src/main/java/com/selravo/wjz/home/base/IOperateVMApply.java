package com.selravo.wjz.home.base;

/**
 * Called when an operation card's view model got new data and the card must redraw.
 */
public interface IOperateVMApply {

    void operateVMApply();
}
