package com.lanrovan.android.prismmonitorclient.net;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ResponseDelivery;
import com.android.volley.VolleyError;
import com.lanrovan.android.prismclient.config.ConfigBean;
import com.lanrovan.android.prismclient.config.PrismConfig;
import com.lanrovan.android.prismclient.send.PrismSend;
import com.lanrovan.android.prismmonitorclient.utlis.PrismMonitorUtils;

import java.util.List;

/**
 * Wraps another ResponseDelivery. Responses pass straight through, and errors are also reported to
 * the listener.
 */
public class ProxyVolleyResponseDelivery implements ResponseDelivery {

    private ResponseDelivery mReal;
    private final NetHook.IHookListening listening;

    public ProxyVolleyResponseDelivery(ResponseDelivery real, NetHook.IHookListening listening) {
        this.mReal = real;
        this.listening = listening;
    }

    /**
     * Forwards the response to the wrapped delivery, if any.
     *
     * @param request  The request being processed
     * @param response The response to deliver
     */
    @Override
    public void postResponse(Request<?> request, Response<?> response) {
        if (mReal != null) {
            mReal.postResponse(request, response);
        }
    }

    /**
     * Forwards the response to the wrapped delivery, if any. The provided Runnable is
     * passed along to be executed after delivery.
     *
     * @param request  The request being processed
     * @param response The response to deliver
     * @param runnable Runnable to execute after delivering the response
     */
    @Override
    public void postResponse(Request<?> request, Response<?> response, Runnable runnable) {
        if (mReal != null) {
            mReal.postResponse(request, response, runnable);
        }
    }

    /**
     * Posts an error for the given request and reports it when the network is available.
     *
     * @param request The request
     * @param error   The error
     */
    @Override
    public void postError(Request<?> request, VolleyError error) {
        // The wrapped delivery always gets the error first, even when the report below is skipped.
        if (mReal != null) {
            mReal.postError(request, error);
        }
        // Errors are reported only while a network is connected.
        if (PrismMonitorUtils.isNetworkAvailable()) {
            reportNetError(request, error);
        }
    }

    private void reportNetError(Request<?> request, VolleyError volleyError) {
        // A null request or URL means nothing is reported.
        if (request == null || request.getUrl() == null) {
            return;
        }

        List<ConfigBean> configs = PrismConfig.getInstance().getNamespaceList();
        // Failures of requests to any namespace's META_PATH or PAYLOAD_PATH are never reported.
        for (ConfigBean config : configs) {
            String url = config.getUrl();
            if (request.getUrl().contains(url + PrismSend.META_PATH) || request.getUrl().contains(url + PrismSend.PAYLOAD_PATH)) {
                return;
            }
        }


        String errorInfo = PrismMonitorUtils.getStackTrace(null, volleyError);

        String url = request.getUrl();

        NetErrorBean bean = new NetErrorBean();
        bean.url = url;
        bean.netState = PrismMonitorUtils.getNetState();
        bean.responseInfo = PrismMonitorUtils.getStackTrace(null, volleyError);
        // 最多只存1K
        int max = 1024;
        if (max > errorInfo.length()) {
            max = errorInfo.length();
        }
        bean.responseInfo = errorInfo.substring(0, max);
        // The hash comes from frame names, not messages, so repeats of one failure share a hash.
        bean.responseInfoHash = PrismMonitorUtils.getStackTraceHash(volleyError);

        listening.onError(bean);

    }
}
