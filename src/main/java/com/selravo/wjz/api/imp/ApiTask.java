/*
 * Runs one HTTP request in the background and delivers its response text to an ApiCallback on the
 * main thread. A constructor fills a RequestModel with the path, the caller's parameter map and
 * the standard client fields; run then hands that map to execute. In the background the path is
 * turned into a full URL and sent as a GET with a sorted, optionally signed query, as a JSON POST
 * or as a form POST. On the main thread handleResponse replaces an empty result with a
 * network-failure body and checks the status field, which can force an exit or a login. Each
 * RequestModel listens on EventBus so that its owner can detach it.
 */
package com.selravo.wjz.api.imp;

import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.google.gson.Gson;
import com.selravo.wjz.activity.other.NoticeAddActivity;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.api.util.ApiCookieUtil;
import com.selravo.wjz.common.BackgroundTask;
import com.selravo.wjz.common.LiveLog;
import com.selravo.wjz.cons.Cons;
import com.selravo.wjz.model.api.BaseModel;
import com.selravo.wjz.model.api.request.RequestDataModel;
import com.selravo.wjz.api.model.RespBase;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.JsonHelper;
import com.selravo.wjz.utils.ScreenUtils;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.UserInfoUtil;
import com.lanrovan.lib.common.sdk.SdkManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiTask extends BackgroundTask<HashMap<String, String>, Integer, String> {
    /**
     * A request type equal to this value is sent as a GET; any other value is sent as a POST.
     */
    public static int DEFAULT_REQUEST_TYPE = 1;
    /**
     * Static, so it is shared by every task; nothing here sets it back to false.
     */
    public static boolean loginTriggered = false;
    private final String TAG = "ApiTask";
    protected RequestModel requestModel;

    /**
     * The caller's map is changed in place, because the client fields are put into the same object
     * that is stored and later sent.
     */
    public ApiTask(String key, HashMap<String, Object> paramsMap, ApiCallback<String> taskFinish, int hashCode) {

        if (this.requestModel == null) {
            this.requestModel = new RequestModel();
            this.requestModel.dataModel = new RequestDataModel();
            if (paramsMap == null) {
                paramsMap = new HashMap();
            } else if (paramsMap.get("id") != null) {
                // An "id" whose text is "null" or empty becomes 0; otherwise the text is parsed,
                // so 42 gives 42L and non-numeric text throws NumberFormatException out of the
                // constructor.
                this.requestModel.dataModel.id = Long.parseLong(TextUtils.equals(String.valueOf(paramsMap.get("id")), "null") || TextUtils.isEmpty(String.valueOf(paramsMap.get("id"))) ? "0" : String.valueOf(paramsMap.get("id")));
            }

            paramsMap.put("version", ScreenUtils.getVersionName());
            paramsMap.put("timezone", DateHelper.getTimeZone());
            paramsMap.put("bundleID", "com.selravo.wjz");
            paramsMap.put("client", "android");
            paramsMap.put("platform", "141");
            paramsMap.put("channel", SdkManager.getInstance().getChannel());
            this.requestModel.setKey(key);
            this.requestModel.setHashCode(hashCode);
            this.requestModel.setParamsMap(paramsMap);
            this.requestModel.setTaskFinish(taskFinish);
        }
    }

    public ApiTask(String key, HashMap<String, Object> paramsMap, ApiCallback<String> taskFinish, int requestType, boolean sign, int hashCode) {
        this(key, paramsMap, taskFinish, hashCode);
        requestModel.setRequestType(requestType);
        requestModel.setSign(sign);
    }

    public RequestModel getMainHandler() {
        return requestModel;
    }

    @Override
    protected String doInBackground(HashMap<String, String>... params) {
        // A null dataModel means there is nothing left to send, so the task returns null without
        // any network call.
        if (requestModel.dataModel != null) {
            requestModel.dataModel.step = 1;
            ApiCallback taskFinish = requestModel.getTaskFinish();
            if (taskFinish != null) {
                taskFinish.setExecuteCount(taskFinish.getExecuteCount() + 1);
                // The count goes up before the check, so with a limit of 1 the first run has count
                // 1 and sends, and a second run has count 2 and returns null.
                if (taskFinish.getExecuteCount() <= taskFinish.getCount()) {
                    LiveLog.logWithTag(TAG, "key：" + ApiUrls.apiHost + requestModel.getKey() + "；发起第" + taskFinish.getExecuteCount() + "次请求");
                    return executeRequest(params[0]);
                } else {
                    return null;
                }
            } else {
                return executeRequest(params[0]);
            }
        } else {
            LiveLog.logWithTag(TAG, "本地数据，已经被删除，无需提交服务器");
            return null;
        }
    }

    private String executeRequest(HashMap<String, String> params) {
        try {
            String key = requestModel.getKey();
            // Only a relative path gets a host put in front of it; a full http or https URL is
            // used as it is.
            if (!URLUtil.isNetworkUrl(key)) {
                if (ApiPathRegistry.getInstance().isCachePath(key)) {
                    key = "http://web-api.test.example" + requestModel.getKey();
                } else if (ApiPathRegistry.getInstance().isPreloadPath(key)) {
                    key = "http://h5.test.example" + requestModel.getKey();
                } else if (ApiPathRegistry.getInstance().isEncryptedPath(key)) {
                    key = "http://web-api-alt.test.example" + requestModel.getKey();
                } else {
                    key = ApiUrls.apiHost + requestModel.getKey();
                }
            }
            String responseText = null;
            // The GET query is built from the params handed to execute, which run sets to the same
            // map as getParamsMap, while both POST branches read the map from the model.
            if (requestModel.getRequestType() == DEFAULT_REQUEST_TYPE) {
                responseText = ApiCookieUtil.get(buildUrlWithSign(key, params, requestModel.isSign()));
            } else if (ApiPathRegistry.getInstance().isRetryable(requestModel.getKey())) {
                responseText = ApiCookieUtil.postJson(key, JsonHelper.toJson(requestModel.getParamsMap(), Map.class));
            } else {
                responseText = ApiCookieUtil.post(key, requestModel.getParamsMap(), null);
            }
            // When the task was cancelled the listener is cleared, so even if the result is
            // handled it cannot reach the callback.
            if (!isCancelled()) {
                return responseText;
            } else {
                LiveLog.logWithTag(TAG, "key:" + ApiUrls.apiHost + requestModel.getKey() + " 被取消了，不回调！！！");
                requestModel.setTaskFinish(null);
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Clears the in-progress sync flag when this task was the full sync, so a new sync can start.
     */
    private void refreshAfterSync() {
        if (TextUtils.equals(requestModel.getKey(), "/sync/sync_all")) {
            PresenterController.getInstance().setSyncing(false);
        }
    }

    /**
     * Clears the alert-saving flag when this task was the alert save.
     */
    private void refreshAfterAlertSave() {
        if (TextUtils.equals(requestModel.getKey(), "/user/alert_save")) {
            NoticeAddActivity.SaveAlertStatusManager.getInstance().setSaving(false);
        }
    }

    /**
     * A null or empty result is replaced by a serialized RespBase with the network-failure status,
     * so the callback always gets JSON text.
     */
    protected void handleResponse(String responseString) {
        if (StringUtil.isEmpty(responseString)) {
            RespBase respBase = new RespBase();
            respBase.setStatusMessage("fail_network", "网络不给力");
            responseString = new Gson().toJson(respBase);
        }
        try {
            JSONObject jo = new JSONObject(responseString);
            if (jo.has("status")) {
                String status = jo.getString("status");
                switch (status) {
                    // For this status the app is told to exit, and the in-progress flags for sync
                    // and alert save are cleared, since the callback will not run to clear them.
                    case "0099":
                        // Handled here without notifying the listener
                        EventBus.getDefault().post(new EventPayload(Cons.EB_FORCE_EXIT, 2));
                        refreshAfterSync();
                        refreshAfterAlertSave();
                        return;
                    case "0097":
                        // Only the first task that sees this status starts a login; later ones
                        // still reach the callback below.
                        if (!loginTriggered) {
                            loginTriggered = true;
                            UserInfoUtil.getInstance().login();
                        }
                        break;
                }

                // Every status except the force-exit one ends here, and a response without a
                // status field goes to the callback as well.
                if (requestModel.getTaskFinish() != null) {
                    requestModel.getTaskFinish().finish(responseString);
                }
            } else {
                if (requestModel.getTaskFinish() != null) {
                    requestModel.getTaskFinish().finish(responseString);
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
            // Only a parse failure is turned into a network-failure response; an exception thrown
            // by the callback itself is just printed.
            if (e instanceof JSONException && requestModel.getTaskFinish() != null) {
                RespBase respBase = new RespBase();
                respBase.setStatusMessage("fail_network", "网络不给力");
                requestModel.getTaskFinish().finish(new Gson().toJson(respBase));
            }
        }
    }

    @Override
    protected void onPostExecute(String s) {
        // A result that arrives off the main thread is logged and dropped, and the callback is not
        // called.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            handleResponse(s);
        } else {
            LiveLog.logWithTag(TAG, "key：" + ApiUrls.apiHost + requestModel.getKey() + "；不在主线程回调！！！");
        }
    }

    /**
     * Stores the object as a Gson JSON string on the data model and returns this task, so the call
     * can be chained before run.
     */
    public ApiTask setJson(Object object) {
        if (requestModel.dataModel != null) {
            requestModel.dataModel.json = new Gson().toJson(object);
        }
        return this;
    }

    /**
     * Does nothing when dataModel is null, so no background work starts for such a request.
     */
    public ApiTask run() {
        if (requestModel.dataModel != null) {
            this.execute(new HashMap[]{requestModel.getParamsMap()});
        }
        return this;
    }

    /**
     * Passing true asks for the running request to be interrupted.
     */
    public void cancel() {
        this.cancel(true);
    }

    // Appends the sorted query parameters and, if requested, their signature
    private static String buildUrlWithSign(String url, HashMap<String, String> params, boolean needSign) {
        if (params == null || params.size() <= 0) {
            return url;
        } else {
            // Sorting the keys gives the same query order, and so the same signature, for the same
            // parameters.
            List keys = new ArrayList(params.keySet());
            Collections.sort(keys);
            StringBuffer sb = new StringBuffer(url).append("?");
            // The sign covers the values as they are; only the query sent encodes them.
            StringBuffer signed = new StringBuffer(url).append("?");
            int count = keys.size();

            String key;
            for (int i = 0; i < count; ++i) {
                key = (String) keys.get(i);
                if (i != 0) {
                    sb.append("&");
                    signed.append("&");
                }

                // For params a=1 and b="x y" the query reads "?a=1&b=x%20y", while the signed text
                // reads "?a=1&b=x y".
                sb.append(key).append("=").append(Uri.encode(String.valueOf(params.get(key))));
                signed.append(key).append("=").append(String.valueOf(params.get(key)));
            }

            // The signature is a hash of the whole signed text, the URL included, and it is always
            // put last in the query; with no params the method has already returned the bare URL,
            // so no signature is added.
            if (needSign) {
                key = ApiUrls.encodeHost(signed.toString());
                sb.append("&").append("sign").append("=").append(key);
            }

            return sb.toString();
        }
    }

    /**
     * Holds everything one request needs: path, flags and id in dataModel, plus the parameter map
     * and the callback. It registers on the default EventBus when it is created so that it can be
     * detached later.
     */
    public static class RequestModel<T> extends BaseModel {
        public RequestDataModel<T> dataModel;
        private HashMap<String, Object> paramsMap;
        private ApiCallback<T> httpListener;
        private int hashCode;

        public RequestModel() {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(EventPayload payload) {
            // An event with code 36 whose payload matches this request's hash code detaches it, so
            // a result that comes in later is not passed to the old callback.
            if (payload != null && payload.getCode() == 36) {
                int hashCode = (int) payload.getPayload();
                if (this.hashCode == hashCode) {
                    this.release();
                }
            }
        }

        /**
         * Dropping the callback and unregistering also stops the bus from keeping a reference to
         * this model.
         */
        public void release() {
            httpListener = null;
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }

        /**
         * The path and the flags are read from dataModel, which the ApiTask constructor always
         * creates before setting them.
         */
        public String getKey() {
            return dataModel.key;
        }

        public void setKey(String key) {
            this.dataModel.key = key;
        }

        public ApiCallback<T> getTaskFinish() {
            return this.httpListener;
        }

        public HashMap<String, Object> getParamsMap() {
            return this.paramsMap;
        }

        public void setParamsMap(HashMap<String, Object> paramsMap) {
            this.paramsMap = paramsMap;
        }

        public void setTaskFinish(ApiCallback<T> taskFinish) {
            this.httpListener = taskFinish;
        }

        public void setHashCode(int hashCode) {
            this.hashCode = hashCode;
        }

        public void setJson(String json) {
            this.dataModel.json = json;
        }

        public String getJson() {
            return this.dataModel.json;
        }

        public void setId(long id) {
            this.dataModel.id = id;
        }

        public long getId() {
            return this.dataModel.id;
        }

        public boolean isSign() {
            return this.dataModel.sign;
        }

        public void setSign(boolean sign) {
            this.dataModel.sign = sign;
        }

        public int getRequestType() {
            return dataModel.requestType;
        }

        public void setRequestType(int requestType) {
            this.dataModel.requestType = requestType;
        }
    }


}
