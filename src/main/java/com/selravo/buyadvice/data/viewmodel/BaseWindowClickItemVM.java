package com.selravo.buyadvice.data.viewmodel;

import com.selravo.buyadvice.mvp.iface.IBuyAdviceWindowListener;

/**
 * Section whose cells report their clicks to the buy advice window.
 */
public abstract class BaseWindowClickItemVM<Model> extends BaseHorizontalItemVM<Model> {

    protected IBuyAdviceWindowListener windowListener;

    public void attachBuyAdviceWindow(IBuyAdviceWindowListener windowListener) {
        this.windowListener = windowListener;
    }
}
