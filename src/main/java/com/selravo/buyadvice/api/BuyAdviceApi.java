/*
 * Static client calls for the shopping-advice endpoints. Each method posts to a fixed path through
 * JsonApiTask and hands it a raw-string callback. That callback parses the JSON with Gson into a
 * BaseResponse of the endpoint's type and passes it to the caller's callback. forwardResult first
 * copies the caller callback's retry count, status code, debug flag and cancelled flag onto the
 * string callback. Parameters come from nothing, from toParamMap (values stringified, nulls
 * dropped) or from toFieldMap (raw values), depending on the method.
 */
package com.selravo.buyadvice.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selravo.buyadvice.data.request.GoodsSearchRequest;
import com.selravo.buyadvice.data.request.HyRequest;
import com.selravo.buyadvice.data.response.CatalogResponse;
import com.selravo.buyadvice.data.response.GoodsSearchResponse;
import com.selravo.buyadvice.data.response.HhqResponse;
import com.selravo.buyadvice.data.response.HyResponse;
import com.selravo.buyadvice.data.response.JwyResponse;
import com.selravo.buyadvice.data.response.OperationDataResponse;
import com.selravo.buyadvice.data.response.TopResponse;
import com.selravo.wjz.basiclib.api.network.ApiTask;
import com.selravo.wjz.basiclib.api.network.JsonApiTask;
import com.selravo.wjz.http.base.BaseResponse;
import com.selravo.wjz.basiclib.api.util.RetryableTask;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class BuyAdviceApi {

    public static void getHhqIndex(RetryableTask<BaseResponse<HhqResponse>> callback, int retryCount) {
        HashMap<String, Object> paramMap = null;
        new JsonApiTask(
                "/h5/buyadvice/hhq/index",
                paramMap,
                forwardResult(callback, new RetryableTask() {
                    @Override
                    public void finish(Object result) {
                        // The body arrives as an Object and is cast to String, so any other type
                        // throws ClassCastException.
                        parseResponse((String) result);
                    }

                    public void parseResponse(String result) {
                        // The anonymous TypeToken subclass keeps the generic argument, so Gson
                        // builds HhqResponse objects inside BaseResponse rather than generic maps.
                        Type type = new TypeToken<BaseResponse<HhqResponse>>() {
                        }.getType();

                        Gson gson = new Gson();
                        // Stored as a raw BaseResponse; its element type is right only because of
                        // the TypeToken above.
                        BaseResponse response = gson.fromJson(result, type);
                        callback.finish(response);
                    }
                }),
                ApiTask.defaultRequestType, false, retryCount).execute();

    }

    /**
     * Same flow as getHhqIndex, with no parameters, parsing into BaseResponse<JwyResponse>.
     */
    public static void getJwyIndex(RetryableTask<BaseResponse<JwyResponse>> callback, int retryCount) {
        HashMap<String, Object> paramMap = null;
        new JsonApiTask(
                "/h5/buyadvice/jwy/index",
                paramMap,
                forwardResult(callback, new RetryableTask() {
                    @Override
                    public void finish(Object result) {
                        parseResponse((String) result);
                    }

                    public void parseResponse(String result) {
                        Type type = new TypeToken<BaseResponse<JwyResponse>>() {
                        }.getType();

                        Gson gson = new Gson();
                        BaseResponse response = gson.fromJson(result, type);
                        callback.finish(response);
                    }
                }),
                ApiTask.defaultRequestType, false, retryCount).execute();

    }

    /**
     * Same flow, with no parameters, parsing into BaseResponse<OperationDataResponse>.
     */
    public static void getOperationData(RetryableTask<BaseResponse<OperationDataResponse>> callback, int retryCount) {
        HashMap<String, Object> paramMap = null;
        new JsonApiTask(
                "/h5/buyadvice/yyw/index",
                paramMap,
                forwardResult(callback, new RetryableTask() {
                    @Override
                    public void finish(Object result) {
                        parseResponse((String) result);
                    }

                    public void parseResponse(String result) {
                        Type type = new TypeToken<BaseResponse<OperationDataResponse>>() {
                        }.getType();

                        Gson gson = new Gson();
                        BaseResponse response = gson.fromJson(result, type);
                        callback.finish(response);
                    }
                }),
                ApiTask.defaultRequestType, false, retryCount).execute();
    }

    /**
     * Unlike the parameterless calls, this one sends the request's fields through toParamMap with
     * every value as a string. It also uses the JsonApiTask constructor that takes no request type
     * or flag.
     */
    public static void getHyIndex(HyRequest request, RetryableTask<BaseResponse<HyResponse>> callback, int retryCount) {
        HashMap<String, Object> paramMap = toParamMap(request);
        new JsonApiTask(
                "/h5/buyadvice/hy/index",
                paramMap,
                forwardResult(callback, new RetryableTask() {
                    @Override
                    public void finish(Object result) {
                        parseResponse((String) result);
                    }

                    public void parseResponse(String result) {
                        Type type = new TypeToken<BaseResponse<HyResponse>>() {
                        }.getType();

                        Gson gson = new Gson();
                        BaseResponse response = gson.fromJson(result, type);
                        callback.finish(response);
                    }
                }),
                retryCount).execute();

    }

    /**
     * Same parameterless flow, parsing into BaseResponse<CatalogResponse>.
     */
    public static void getCatalog(RetryableTask<BaseResponse<CatalogResponse>> callback, int retryCount) {
        HashMap<String, Object> paramMap = null;
        new JsonApiTask(
                "/h5/buyadvice/hy/getCatalog",
                paramMap,
                forwardResult(callback, new RetryableTask() {
                    @Override
                    public void finish(Object result) {
                        parseResponse((String) result);
                    }

                    public void parseResponse(String result) {
                        Type type = new TypeToken<BaseResponse<CatalogResponse>>() {
                        }.getType();

                        Gson gson = new Gson();
                        BaseResponse response = gson.fromJson(result, type);
                        callback.finish(response);
                    }
                }),
                ApiTask.defaultRequestType, false, retryCount).execute();

    }

    /**
     * The request's fields go through toFieldMap directly, so values keep their types and null
     * fields stay in the map; a null request gives a null map.
     */
    public static void searchGoods(GoodsSearchRequest request, RetryableTask<BaseResponse<GoodsSearchResponse>> callback, int retryCount) {
        HashMap<String, Object> paramMap = toFieldMap(request);
        new JsonApiTask(
                "/h5/buyadvice/ss/index",
                paramMap,
                forwardResult(callback, new RetryableTask() {
                    @Override
                    public void finish(Object result) {
                        parseResponse((String) result);
                    }

                    public void parseResponse(String result) {
                        Type type = new TypeToken<BaseResponse<GoodsSearchResponse>>() {
                        }.getType();

                        Gson gson = new Gson();
                        BaseResponse response = gson.fromJson(result, type);
                        callback.finish(response);
                    }
                }),
                retryCount).execute();

    }

    /**
     * Same parameterless flow, parsing into BaseResponse<TopResponse>.
     */
    public static void getTop(RetryableTask<BaseResponse<TopResponse>> callback, int retryCount) {
        HashMap<String, Object> paramMap = null;
        new JsonApiTask(
                "/h5/buyadvice/top",
                paramMap,
                forwardResult(callback, new RetryableTask() {
                    @Override
                    public void finish(Object result) {
                        parseResponse((String) result);
                    }

                    public void parseResponse(String result) {
                        Type type = new TypeToken<BaseResponse<TopResponse>>() {
                        }.getType();

                        Gson gson = new Gson();
                        BaseResponse response = gson.fromJson(result, type);
                        callback.finish(response);
                    }
                }),
                ApiTask.defaultRequestType, false, retryCount).execute();

    }


    /**
     * Copies the request settings of the caller's callback onto the raw string callback.
     */
    private static final <T> RetryableTask<String> forwardResult(RetryableTask<T> callbackTask, RetryableTask<String> apiTask) {
        if (apiTask != null) {
            // callbackTask must be non-null, because its getters are read whenever apiTask is
            // non-null.
            apiTask.setRetryCount(callbackTask.getRetryCount());
            apiTask.setStatusCode(callbackTask.getStatusCode());
            apiTask.setDebug(callbackTask.isDebug());
            apiTask.setCancelled(callbackTask.isCancelled());
        }
        // A null apiTask is returned as null, with nothing copied.
        return apiTask;
    }

    private static HashMap<String, Object> toParamMap(Object object) {
        // Any exception from the reflection is printed and leaves map null. That case gives an
        // empty map, and so does a null object.
        Map map = null;
        try {
            map = toFieldMap(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> paramMap = new HashMap<>();
        if (map == null) {
            return paramMap;
        }

        for (Object key_ : map.keySet()) {
            String key = key_.toString();
            Object value = map.get(key);
            // Null values are dropped and the rest are stringified: fields page=2 and keyword=null
            // give {"page":"2"}.
            if (value != null) {
                paramMap.put(key, value.toString());
            }
        }
        return paramMap;
    }

    public static HashMap<String, Object> toFieldMap(Object object) {
        if (object == null) {
            return null;
        }

        HashMap<String, Object> result = new HashMap<String, Object>();
        Class<?> clazz = object.getClass();
        // getDeclaredFields covers only the runtime class and not its superclasses, but it
        // includes private and static fields; setAccessible lets the private ones be read.
        for (Field field : clazz.getDeclaredFields()) {
            field.setAccessible(true);
            String fieldName = field.getName();
            try {
                Object value = field.get(object);
                // A null field value is kept as a null entry.
                result.put(fieldName, value);
            } catch (IllegalAccessException e) {
                // A field that cannot be read is printed and left out of the result.
                e.printStackTrace();
            }
        }
        return result;
    }
}
