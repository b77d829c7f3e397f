/*
 * Runs one HTTP API call on a BackgroundTask and hands the raw response string back on the main
 * thread. The constructor wraps the caller's key, params and callback in a RequestState, adding
 * shared client fields to the params; getMainHandler or execute() then starts the task.
 * doInBackground applies the callback's retry budget, and sendRequest resolves the URL and picks
 * GET with an optionally signed query, JSON POST or multipart POST. onPostExecute passes the
 * result to onResult, which subclasses such as JsonApiTask override, and each RequestState listens
 * on EventBus so a coded event can detach its callback.
 */
package com.selravo.wjz.basiclib.api.network;

import android.os.Looper;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.selravo.wjz.basiclib.api.holder.AppDataHolder;
import com.selravo.wjz.basiclib.api.request.RequestDataModel;
import com.selravo.wjz.basiclib.api.response.BaseModel;
import com.selravo.wjz.basiclib.api.task.BackgroundTask;
import com.selravo.wjz.basiclib.api.util.OkHttpUtil;
import com.selravo.wjz.basiclib.api.util.RetryableTask;
import com.lanrovan.lib.common.sdk.SdkManager;
import com.lanrovan.wjz.event.event.CodedEvent;
import com.lanrovan.wjz.tool.AppVersionUtil;
import com.lanrovan.wjz.tool.DateUtil;
import com.lanrovan.wjz.tool.GsonUtil;
import com.lanrovan.wjz.tool.reflect.AppBuildConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApiTask extends BackgroundTask<HashMap<String, String>, Integer, String> {

    /**
     * Request type meaning GET; static and mutable, so changing it changes how every task's
     * requestType is read.
     */
    public static int defaultRequestType = 1;

    /**
     * Shared across all tasks; JsonApiTask sets it when a response carries code 0097.
     */
    public static boolean tokenExpired;

    private final String tag;

    protected RequestState request;

    protected void onResult(String result) {
    }

    /**
     * Mutates a non-null caller map by adding version, timezone, bundleID, client, platform and
     * channel, overwriting any same-named keys. An "id" entry is also copied into the data model:
     * 42 becomes 42L, a value printing as "null" or empty becomes 0, and a non-numeric one such as
     * "abc" makes Long.parseLong throw out of the constructor.
     */
    public ApiTask(String key, HashMap<String, Object> params, RetryableTask<String> callback, int eventCode) {
        tag = "ApiTask";
        if (request == null) {
            request = new RequestState();
            request.dataModel = new RequestDataModel();
            if (params == null) {
                params = new HashMap<>();
            } else {
                if (params.get("id") != null) {
                    request.dataModel.id = Long.parseLong(
                            !TextUtils.equals(String.valueOf(params.get("id")),"null") && !TextUtils.isEmpty(String.valueOf(params.get("id")))?
                                    String.valueOf(params.get("id")) : "0");
                }
            }
            String version = AppVersionUtil.getVersionName(AppDataHolder.getInstance().getAppContext());
            params.put("version", version);
            params.put("timezone", DateUtil.getGmtOffset());
            params.put("bundleID", AppBuildConfig.getBuildConfigValue("APPLICATION_ID", "com.selravo.wjz"));
            params.put("client", "android");
            params.put("platform", AppBuildConfig.getBuildConfigValue("PLATFORM", "141"));
            params.put("channel", SdkManager.getInstance().getMarketCode());

            request.setKey(key);
            request.setEventCode(eventCode);
            request.setParams(params);
            request.setCallback(callback);
        }
    }

    /**
     * Sets type and sign after the shared setup, so both override whatever defaults
     * RequestDataModel holds.
     */
    public ApiTask(String key, HashMap<String, Object> map, RetryableTask<String>
            callback, int requestType, boolean isSign, int eventCode) {
        this(key, map, callback, eventCode);
        request.setRequestType(requestType);
        request.setSign(isSign);
    }

    /**
     * Delivers only on the main looper; if this runs on any other thread the result is dropped
     * without reaching onResult.
     */
    @Override
    protected void onPostExecute(String result) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            onResult(result);
        }
    }

    /**
     * Each call counts one attempt on the callback before comparing: with retryCount 2 the first
     * and second calls send and the third returns null. Without a callback there is no limit. Only
     * params[0] is used, the map getMainHandler passes.
     */
    @Override
    protected String doInBackground(HashMap<String, String>... params) {
        if (request.dataModel != null) {
            request.dataModel.step = 1;
            RetryableTask<String> callback = request.getCallback();
            if (callback != null) {
                callback.setStatusCode(callback.getStatusCode() + 1);
                if (callback.getStatusCode() <= callback.getRetryCount()) {
                    return sendRequest(params[0]);
                }
            } else {
                return sendRequest(params[0]);
            }
        }
        return null;
    }

    private String sendRequest(HashMap<String, String> params) {
        try {
            String url = request.getKey();
            // Relative keys get a host; the test hosts of non-production builds are the same one API
            // host setting (ApiUrls.apiDomain). Full URLs are used unchanged.
            if (!URLUtil.isNetworkUrl(url)) {
                if (UrlWhitelist.getInstance().isTestApiUrl(url)) {
                    url = ApiUrls.apiDomain + request.getKey();
                } else if (UrlWhitelist.getInstance().isTestH5Url(url)){
                    url = ApiUrls.apiDomain + request.getKey();
                } else if (UrlWhitelist.getInstance().isTestBuyAdviceUrl(url)) {
                    url = ApiUrls.apiDomain + request.getKey();
                } else {
                    url = ApiUrls.apiDomain + request.getKey();
                }
            }

            // GET builds a sorted, optionally signed query from the params; other types POST, as
            // JSON only when the unresolved key exactly matches a UrlWhitelist JSON path,
            // otherwise as multipart. Signing applies to GET alone.
            String result = "";
            if (request.getRequestType() == defaultRequestType) {
                result = OkHttpUtil.get(buildGetUrl(url, params, request.isSign()));
            } else if (UrlWhitelist.getInstance().usesJsonParams(request.getKey())) {
                result = OkHttpUtil.postJson(url, GsonUtil.toJson(request.getParams(), Map.class));
            } else  {
                result = OkHttpUtil.postMultipart(url, request.getParams(), null);
            }

            // A task cancelled during the call discards its result and detaches the callback;
            // cancellation and any exception both yield null, which JsonApiTask turns into a
            // network-failure response.
            if (!isCancelled()) {
                return result;
            } else {
                request.setCallback(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Starts the task only when the data model exists and returns this for chaining; the params
     * map is passed as the single doInBackground argument.
     */
    public ApiTask getMainHandler() {
        if (request.dataModel != null) {
            execute(new HashMap[]{request.getParams()});
        }
        return this;
    }

    /** Starts the task with the request params, as getMainHandler (the buy-advice requests call this). */
    public void execute() {
        getMainHandler();
    }

    /**
     * Per-request state: key, sign flag, request type and id live in the RequestDataModel, while
     * params, callback and event code are kept here. The constructor subscribes the instance to
     * the default EventBus, and it stays subscribed until cancel() runs.
     */
    public static class RequestState<T> extends BaseModel {

        public RequestDataModel<T> dataModel;

        private HashMap<String, Object> params;

        private RetryableTask<T> callback;

        private int eventCode;

        public RequestState() {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }

        // Event key 36 with this task's event code drops the callback
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(CodedEvent event) {
            if (event != null) {
                // The payload must be an Integer; every pending task sharing this event code is
                // cancelled by the same event.
                if (event.getKey() == 36L && eventCode == ((Integer) event.getPayload()).intValue()) {
                    cancel();
                }
            }
        }

        /**
         * Clearing the callback stops JsonApiTask from delivering any later result; unregistering
         * ends event delivery to this object.
         */
        public void cancel() {
            callback = null;
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }

        public String getKey() {
            return dataModel.key;
        }


        public void setKey(String key) {
            dataModel.key = key;
        }


        public RetryableTask<T> getCallback() {
            return callback;
        }

        public HashMap<String, Object> getParams() {
            return params;
        }

        public void setParams(HashMap<String, Object> params) {
            this.params = params;
        }

        public void setCallback(RetryableTask<T> callback) {
            this.callback = callback;
        }

        public void setEventCode(int eventCode) {
            this.eventCode = eventCode;
        }

        public boolean isSign() {
            return dataModel.sign;
        }

        public void setSign(boolean isSign) {
            dataModel.sign = isSign;
        }

        public int getRequestType() {
            return dataModel.requestType;
        }

        public void setRequestType(int requestType) {
            dataModel.requestType = requestType;
        }
    }

    /**
     * Keys are sorted so the query, and therefore the sign, is deterministic: {b=2, a=1} gives
     * "url?a=1&b=2&sign=...". Values are URL-encoded in the query but signed unencoded, and null
     * values appear as "null".
     */
    private static String buildGetUrl(String url, HashMap<String, String> params, boolean isSign) {
        if (params != null && params.size() > 0) {
            List<String> keys = new ArrayList<>(params.keySet());
            Collections.sort(keys);
            // sb holds the raw pairs used for signing, query the URL-encoded pairs that are sent.
            StringBuffer sb = new StringBuffer();
            sb.append(url).append("?");
            StringBuffer query = new StringBuffer();
            query.append(url).append("?");
            int size = keys.size();
            for (int i = 0; i < size; i++) {
                String key = keys.get(i);
                if (i != 0) {
                    sb.append("&");
                    query.append("&");
                }
                String value = String.valueOf(params.get(key));
                sb.append(key).append("=").append(value);
                query.append(key).append("=").append(encodeValue(value));
            }

            if (isSign) {
                // The sign covers the whole raw URL including host and "?": for {a="x y"} it
                // hashes "url?a=x y" while the sent query holds "a=x+y&sign=...". Empty or null
                // params skip this and return url unsigned even when isSign is true.
                String sign = ApiUrls.buildSign(sb.toString());
                query.append("&").append("sign").append("=").append(sign);
            }

            return query.toString();
        }

        return url;
    }

    private static String encodeValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
