/*
 * A basic-module request whose constructors only forward the path key, parameters, callback and
 * event code, plus the optional method type and signing flag, to JsonApiTask.
 */
package com.selravo.wjz.basiclib.api.request;

import com.selravo.wjz.basiclib.api.network.JsonApiTask;
import com.selravo.wjz.basiclib.api.util.RetryableTask;

import java.util.HashMap;

/**
 * A request of the basic module that is started with execute().
 */
public class BaseApi extends JsonApiTask {

    public BaseApi(String key, HashMap<String, Object> map, RetryableTask<String> callback, int eventCode) {
        super(key, map, callback, eventCode);
    }

    public BaseApi(String key, HashMap<String, Object> map, RetryableTask<String> callback, int requestType, boolean isSign, int eventCode) {
        super(key, map, callback, requestType, isSign, eventCode);
    }

    public void execute() {
        // execute() does nothing but call the inherited getMainHandler(); everything the request
        // does after this depends on that call.
        getMainHandler();
    }
}
