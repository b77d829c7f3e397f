/*
 * Hooks the default Volley queue so each failed request becomes a netError record with URL,
 * network state, response info and its hash. PrismClient drops it unless gathering is on.
 */
package com.lanrovan.android.prismmonitorclient.net;

import com.lanrovan.android.prismclient.PrismClient;
import com.lanrovan.lib.wacvolley.VolleyTools;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports failed requests of the SDKs' shared Volley queue as "netError" records.
 */
public class PrismNetwork {

    public void init() {
        NetHook.hook(VolleyTools.getDefaultRequestQueue(), new NetHook.IHookListening() {
            @Override
            public void onError(NetErrorBean bean) {
                Map<String, String> data = new HashMap<>();
                data.put("URL", bean.url);
                data.put("NET_STATE", bean.netState);
                data.put("RESPONSE_INFO", bean.responseInfo);
                data.put("RESPONSE_INFO_HASH", bean.responseInfoHash);
                // A null body means the record never gets a payload file.
                PrismClient.getInstance().send("netError", data, null);
            }
        });
    }
}
