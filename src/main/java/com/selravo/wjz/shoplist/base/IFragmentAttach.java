package com.selravo.wjz.shoplist.base;

/**
 * A child page that is shown inside an IFragmentWrapper.
 */
public interface IFragmentAttach {
    void attachWrapper(IFragmentWrapper wrapper);
}
