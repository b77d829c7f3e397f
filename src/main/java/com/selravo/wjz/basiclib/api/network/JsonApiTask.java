/*
 * ApiTask subclass that reads the response's JSON "code" field on the main thread before
 * delivering. An empty result is replaced by a synthesized fail_network response, and a body
 * without "code" goes straight to the callback. 0099 posts a force-exit event and delivers
 * nothing; 0097 marks the token expired and starts login, then still delivers; any other code is
 * delivered unchanged.
 */
package com.selravo.wjz.basiclib.api.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selravo.wjz.basiclib.api.holder.UserInfoHolder;
import com.selravo.wjz.http.base.BaseResponse;
import com.selravo.wjz.basiclib.api.util.RetryableTask;
import com.lanrovan.wjz.event.event.CodedEvent;
import com.lanrovan.wjz.tool.reflect.ReflectUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonApiTask extends ApiTask {

    public JsonApiTask(String key, HashMap<String, Object> map, RetryableTask<String> callback, int eventCode) {
        super(key, map, callback, eventCode);
    }

    public JsonApiTask(String key, HashMap<String, Object> map, RetryableTask<String> callback,
                       int requestType, boolean isSign, int eventCode) {
        super(key, map, callback, requestType, isSign, eventCode);
    }

    @Override
    protected void onResult(String result) {
        if (TextUtils.isEmpty(result)) {
            BaseResponse data = new BaseResponse();
            data.setCode("fail_network");
            data.setError("网络不给力");
            Gson gson = new Gson();
            result = gson.toJson(data);
        }

        try {
            JSONObject jsonObject = new JSONObject(result);
            if (!jsonObject.has("code")) {
                if (request.getCallback() != null) {
                    request.getCallback().finish(result);
                }
                return;
            }
            String code = jsonObject.optString("code");
            switch (code) {
                case "0099":
                    // The event key is read by reflection from Cons.EB_FORCE_EXIT, falling back to
                    // 25; the payload is the user exit value, 2 when no user listener is set.
                    EventBus.getDefault().post(new CodedEvent(ReflectUtil.getStaticValue("com.selravo.wjz.cons.Cons", "EB_FORCE_EXIT", Integer.valueOf(25)).intValue(), Integer.valueOf(UserInfoHolder.getInstance().getUserExitValue())));
                    return;
                case "0097":
                    if (!tokenExpired) {
                        tokenExpired = true;
                    }
                    UserInfoHolder.getInstance().login();
                    break;
                default:
                    break;
            }
            if (request.getCallback() != null) {
                request.getCallback().finish(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Only a parse failure, such as an HTML error page, produces the fail_network
            // fallback; other exceptions are only printed and nothing further is delivered.
            if (e instanceof JSONException && request.getCallback() != null) {
                BaseResponse data = new BaseResponse();
                data.setCode("fail_network");
                data.setError("网络不给力");
                request.getCallback().finish(new Gson().toJson(data));
            }
        }
    }
}
