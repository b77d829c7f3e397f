package com.selravo.wjz.basiclib.api.request;

import com.selravo.wjz.basiclib.api.util.RetryableTask;

import java.util.HashMap;

/**
 * A request whose answer is JSON with a "code" field (see JsonApiTask).
 */
public class JsonApi extends BaseApi {

    public JsonApi(String key, HashMap<String, Object> map, RetryableTask<String> callback, int eventCode) {
        super(key, map, callback, eventCode);
    }

    public JsonApi(String key, HashMap<String, Object> map, RetryableTask<String> callback, int requestType, boolean isSign, int eventCode) {
        super(key, map, callback, requestType, isSign, eventCode);
    }
}
