// Stand-in for the Alibaba Baichuan SDK's AlibcTradeInitCallback (not served by any registry).
package com.alibaba.baichuan.android.trade.callback;

public interface AlibcTradeInitCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
