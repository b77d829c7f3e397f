/*
 * Turns a raw string reply into the callback result for an ApiTask, after reacting to some server
 * codes. An empty reply is replaced by a synthetic fail_network BaseResponse in JSON, so it can be
 * parsed like any other reply. A reply with no code key is passed straight on. Code 0099 posts a
 * force-exit event and withholds the reply. Code 0097 starts a login once per task and still
 * passes the reply on.
 */
package com.selravo.wjz.http.base;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selravo.wjz.api.imp.ApiTask;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.cons.Cons;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.utils.UserInfoUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class StringApiTask extends ApiTask {

    public StringApiTask(String url, HashMap<String, Object> paramsMap, ApiCallback<String> callback, int method) {
        super(url, paramsMap, callback, method);

    }

    public StringApiTask(String url, HashMap<String, Object> paramsMap, ApiCallback<String> callback, int method, boolean isHttps, int type) {
        super(url, paramsMap, callback, method, isHttps, type);
    }


    @Override
    protected void handleResponse(String response) {
        if (TextUtils.isEmpty(response)) {
            BaseResponse baseResponse = new BaseResponse();
            baseResponse.setCode("fail_network");
            baseResponse.setError("网络不给力");
            response = new Gson().toJson(baseResponse);
        }

        try {
            JSONObject jsonObject = new JSONObject(response);

            if (!jsonObject.has("code")) {
                // Each delivery checks for a finish callback first, since a task may have none.
                if (requestModel.getTaskFinish() != null) {
                    requestModel.getTaskFinish().finish(response);
                }
                return;
            }

            String code = jsonObject.optString("code");
            switch (code) {
                // Returns before the finish callback, so the caller never sees this reply; the
                // event carries 2 as its payload.
                case "0099":
                    EventBus.getDefault().post(new EventPayload(Cons.EB_FORCE_EXIT, 2));
                    return;
                case "0097": {
                    // loginTriggered stops repeated 0097 replies on the same task from starting
                    // login again, and after the break the reply still reaches the callback.
                    if (!loginTriggered) {
                        loginTriggered = true;
                        UserInfoUtil.getInstance().login();
                    }
                }
                break;
            }

            if (requestModel.getTaskFinish() != null) {
                requestModel.getTaskFinish().finish(response);
            }

        } catch (JSONException e) {
            // Unparseable JSON is logged and reported as a synthetic fail_network response.
            e.printStackTrace();
            if (requestModel.getTaskFinish() != null) {
                BaseResponse baseResponse = new BaseResponse();
                baseResponse.setCode("fail_network");
                baseResponse.setError("网络不给力");
                requestModel.getTaskFinish().finish(new Gson().toJson(baseResponse));
            }
        } catch (Exception e) {
            // Other exceptions are only logged.
            e.printStackTrace();
        }
    }

}
