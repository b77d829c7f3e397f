/*
 * Handles a JS share request. The bridge parameters are parsed into a ShareInfo, then copied with
 * the chosen channels into a JSON map. That map is encoded as the query of a share route URL and
 * dispatched through MiddlewareHelper. The route's reply comes back through the callback from
 * createCallback, which reports status, channel and, on failure, a reason to the page.
 */
package com.android.wacai.webview.jsbridge.actions;

import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.bridge.JsCallHandler;
import com.android.lanrovan.webview.bridge.JsResponseCallback;
import com.android.lanrovan.webview.helper.MiddlewareHelper;
import com.android.wacai.webview.share.ShareInfo;
import com.android.wacai.webview.utils.ShareParamsParser;
import com.lanrovan.android.neutron.router.INeutronCallBack;
import com.lanrovan.android.neutron.router.NeutronError;
import com.lanrovan.android.neutronbridge.UrlUtil;
import com.lanrovan.android.query.UrlQueryCodec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareJsHandler implements JsCallHandler {

    @Override
    public void handle(WebViewContext context, JSONObject param, JsResponseCallback responseCallback) {

        dispatch(context, param, responseCallback);
    }

    /**
     * Does the same work as handle, but can be called without going through the JsCallHandler
     * interface.
     */
    public void dispatch(WebViewContext context, JSONObject param,
                         JsResponseCallback callback) {

        share(context, param, callback);
    }

    private void share(WebViewContext context, JSONObject param, JsResponseCallback callback) {

        ShareInfo params = ShareParamsParser.parse(param, context);
        // A JSONException while filling the map is caught below. Later keys are then skipped, but
        // the URL is still dispatched with whatever was already added.
        JSONObject map = new JSONObject();
        try {
            map.put("title",params.getTitle());
        map.put("url",params.getUrl());
        map.put("image",params.getImage());
        map.put("description",params.getDescription());

        // optInt yields -1 when channel is missing or not numeric, so an explicit -1 also counts
        // as no single channel. A single channel, e.g. 3, becomes channels [3].
        int channel = param.optInt("channel", -1);
        if (channel != -1) {
            JSONArray array = new JSONArray();
            array.put(channel);
            map.put("channels", array);
        } else {
            JSONArray array = new JSONArray();
            // Otherwise channelList is filtered: negative entries and entries that are not numbers
            // (read as -1) are dropped, so [2, "x", -3, 5] becomes [2, 5]. A missing or empty list
            // gives an empty channels array.
            JSONArray channelList = param.optJSONArray("channelList");
            if (channelList != null && channelList.length() > 0) {
                for (int position = 0; position < channelList.length(); position++) {
                    int item = channelList.optInt(position, -1);
                    if (item >= 0) {
                        array.put(item);
                    }
                }
            }
            map.put("channels", array);
        }

            // optJSONObject returns null when miniProgram is absent or not an object, and
            // org.json's put with a null value leaves the key out.
            map.put("miniProgram", param.optJSONObject("miniProgram"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

            context.getWebView().getAndroidContext();
            try {
                // Any failure while building the query or dispatching is reported to the page
                // through callback.error, carrying the exception message.
                MiddlewareHelper.dispatchUrl(context, UrlUtil.appendQuery("nt://sdk-share/unify-share", UrlQueryCodec.buildQuery(map)), createCallback(callback));
            } catch (Exception e) {
                callback.error("参数错误:" + e.getMessage());
            }


    }

    protected INeutronCallBack createCallback(final JsResponseCallback callback) {
        return new INeutronCallBack() {
            @Override
            public void onDone(String response) {

                // A null reply sends nothing to the page. A reply that is not valid JSON is caught
                // below and likewise sends nothing.
                if (response != null) {
                    try {
                        JSONObject result = new JSONObject(response);
                        JSONObject params = new JSONObject();
                        try {
                            // Success requires status to equal "success", ignoring case; only then
                            // is channel read, giving 0 if absent. Otherwise channel is -1 and
                            // reason is cancel. E.g. {"status":"SUCCESS","channel":2} gives
                            // {"status":true,"channel":2}.
                            boolean status = "success".equalsIgnoreCase(result.optString("status"));
                            int channel = status ? result.optInt("channel") : -1;

                            params.put("status", status);
                            params.put("channel", channel);

                            if (!status) {
                                //取消分享回调
                                params.put("reason", "cancel");
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                        callback.callback(params.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(NeutronError neutronError) {
                // A route error is reported as a failed share with channel -1 and reason error.
                // The details in neutronError are not passed on.
                JSONObject params = new JSONObject();
                try {
                    params.put("channel", -1);
                    params.put("status", false);
                    params.put("reason", "error");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.callback(params.toString());
            }
        };
    }
}
