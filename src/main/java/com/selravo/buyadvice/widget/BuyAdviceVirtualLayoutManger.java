package com.selravo.buyadvice.widget;

import android.content.Context;

import com.alibaba.android.vlayout.VirtualLayoutManager;

/**
 * Layout manager of the buy advice page: a vertical vlayout manager whose sections are set as
 * layout helpers.
 */
public class BuyAdviceVirtualLayoutManger extends VirtualLayoutManager {

    public BuyAdviceVirtualLayoutManger(Context context) {
        super(context);
    }
}
