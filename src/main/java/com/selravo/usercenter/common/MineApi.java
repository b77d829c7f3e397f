/*
 * Sends JSON requests to fixed server paths and hands the caller a parsed BaseResponse. Each
 * method builds a JsonApi with an anonymous string callback. That callback turns the raw response
 * text into the typed BaseResponse with Gson and then calls the caller's finish. copyCallback runs
 * while the request is being built, so the caller's retry, status, debug and cancel settings are
 * already on the string callback when execute is called.
 */
package com.selravo.usercenter.common;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selravo.usercenter.data.response.NewMineResponse;
import com.selravo.wjz.basiclib.api.request.BaseApi;
import com.selravo.wjz.basiclib.api.request.JsonApi;
import com.selravo.wjz.http.base.BaseResponse;
import com.selravo.wjz.basiclib.api.util.RetryableTask;
import com.lanrovan.wjz.tool.AmountFormatUtil;

import java.lang.reflect.Type;
import java.util.HashMap;

public class MineApi {
    /**
     * 打卡签到
     */
    public static void punchIn(RetryableTask<BaseResponse<String>> callback, int retryCount) {
        // The params map is null, so punch-in sends no request fields.
        JsonApi punchInReq = new JsonApi("/api/share/punchIn", null, copyCallback(callback, new RetryableTask<String>() {
            @Override
            public void finish(String response) {
                parseResponse(response);
            }

            public void parseResponse(String response) {
                // An anonymous TypeToken subclass keeps the generic argument, which erasure would
                // otherwise drop. Without it, Gson could not build the String payload type.
                Type type = new TypeToken<BaseResponse<String>>() {
                }.getType();
                BaseResponse<String> responseData = new Gson().fromJson(response, type);
                callback.finish(responseData);
            }
        }), BaseApi.defaultRequestType, false, retryCount);
        punchInReq.execute();
    }

    /**
     * 用户更新小金库金额
     */
    public static void updateDeposit(long depositAmount, RetryableTask<BaseResponse> callback, int retryCount) {
        HashMap<String, Object> params = new HashMap<>();

        // The long is turned into its decimal string and passed through
        // AmountFormatUtil.stripCurrencySuffix before it is sent under the deposit key.
        params.put("deposit", AmountFormatUtil.stripCurrencySuffix(String.valueOf(depositAmount)));

        JsonApi updateDepositReq = new JsonApi("/api/newmine/updateDeposit", params, copyCallback(callback, new RetryableTask<String>() {
            @Override
            public void finish(String response) {
                parseResponse(response);
            }

            public void parseResponse(String response) {
                // This uses the raw BaseResponse type, so Gson is given no element type for the
                // response's generic content.
                Type type = new TypeToken<BaseResponse>() {
                }.getType();
                BaseResponse responseData = new Gson().fromJson(response, type);
                callback.finish(responseData);
            }
        }), retryCount);
        updateDepositReq.execute();
    }

    public static void getMineInfo(long typeId, RetryableTask<BaseResponse<NewMineResponse>> callback, int retryCount) {
        HashMap<String, Object> params = new HashMap<>();
        // The typeId argument is sent under the key userSheetId.
        params.put("userSheetId", typeId);

        JsonApi newMinePluginRequest = new JsonApi("/api/newmine/info", params, copyCallback(callback, new RetryableTask<String>() {
            @Override
            public void finish(String response) {
                parseResponse(response);
            }

            public void parseResponse(String response) {
                Type newMineType = new TypeToken<BaseResponse<NewMineResponse>>() {
                }.getType();

                BaseResponse<NewMineResponse> responseData = new Gson().fromJson(response, newMineType);
                callback.finish(responseData);
            }
        }), BaseApi.defaultRequestType, false, retryCount);
        newMinePluginRequest.execute();
    }

    // Copies the request settings of the caller's callback onto the raw string callback.
    private static final <T> RetryableTask<String> copyCallback(RetryableTask<T> callback, RetryableTask<String> stringCallback) {
        // A null stringCallback is returned unchanged. callback must not be null, since its getters
        // are always called.
        if (null != stringCallback) {
            stringCallback.setRetryCount(callback.getRetryCount());
            stringCallback.setStatusCode(callback.getStatusCode());
            stringCallback.setDebug(callback.isDebug());
            stringCallback.setCancelled(callback.isCancelled());
        }
        return stringCallback;
    }
}
