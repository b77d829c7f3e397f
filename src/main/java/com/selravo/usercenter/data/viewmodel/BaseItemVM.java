package com.selravo.usercenter.data.viewmodel;

import com.selravo.usercenter.mvp.iface.IWindowListener;

/**
 * Row that reports its clicks to the user center window.
 */
public abstract class BaseItemVM<Model> extends ItemVM<Model> {

    protected IWindowListener windowListener;

    public void attatchWindowListener(IWindowListener windowListener) {
        this.windowListener = windowListener;
    }
}
