// Stand-in for the Alibaba Baichuan SDK's AlibcTradeSDK (not served by any registry).
// Its init needs Alibaba's servers, which are not reached here: it fails.
package com.alibaba.baichuan.android.trade;

import android.app.Application;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

public class AlibcTradeSDK {
    public static final int ERROR_NETWORK = -1;

    public static void asyncInit(Application application, AlibcTradeInitCallback callback) {
        if (callback != null) {
            callback.onFailure(ERROR_NETWORK, "network unavailable");
        }
    }
}
