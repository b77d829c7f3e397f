/*
 * Retrofit converter factory that turns any request argument into a multipart body and parses
 * every response with Gson for the declared type. A request object goes through toParamMap, which
 * uses a Map as is and otherwise reads the object's fields, dropping nulls. appendParts then
 * flattens the result recursively: scalars become text parts, Files become file parts, lists get
 * indexed keys and nested objects get dotted keys. For example, {name=a, tags=[x, y], user={id=3}}
 * yields name=a, tags[0]=x, tags[1]=y and user.id=3. Part order follows HashMap iteration, so it
 * is unspecified.
 */
package com.lanrovan.wjz.http;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Request 按字段转成 Multipart 表单，Response 用 Gson 解析
 */
public class MultipartGsonConverterFactory extends Converter.Factory {

    /**
     * One Gson instance with default settings, shared by every response converter this factory
     * creates.
     */
    private Gson gson;

    public MultipartGsonConverterFactory() {
        gson = new Gson();
    }

    @Nullable
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Accepts every type and ignores annotations, so this factory never declines a request
        // body.
        return new RequestBodyConverter<>();
    }

    @Nullable
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Gson resolves the adapter from the method's declared return type, generics included.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }

    // List 中的元素展开为 key[i] 或 key[i].field 形式的表单项
    private final static void appendParts(HashMap<String, Object> map, MultipartBody.Builder boby) {
        if (boby == null) {
            boby = new MultipartBody.Builder();
        }
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // Strings, numbers and booleans become text parts via String.valueOf, e.g. the number
            // 3 becomes "3".
            if(entry.getValue() instanceof String || entry.getValue() instanceof Number || entry.getValue() instanceof Boolean)
            {
                boby.addFormDataPart(entry.getKey(),String.valueOf(entry.getValue()));
            }
            else if(entry.getValue() instanceof List)
            {
                List<?> dataArray = (List<?>) entry.getValue();
                int averageCount = dataArray.size();
                for (int i = 0; i < averageCount; i++) {
                    Object dataObject = dataArray.get(i);
                    HashMap<String , Object> params = new HashMap<>();
                    // Scalar and File elements map to key[i]; other elements are read field by
                    // field into key[i].field. Each element's map is appended recursively, so
                    // nested lists and files inside it are expanded too.
                    if(dataObject instanceof File || dataObject instanceof String || dataObject instanceof Number || dataObject instanceof Boolean)
                    {
                        params.put(entry.getKey() + "[" + i + "]",dataObject);
                    }
                    else {
                        try {
                            for (Map.Entry<String, Object> stringObjectEntry : fieldsToMap(
                                    dataObject).entrySet()) {
                                params.put(entry.getKey() + "[" + i + "]." + stringObjectEntry.getKey(), stringObjectEntry.getValue());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    appendParts(params,boby);
                }
            }
            else if(entry.getValue() instanceof File)
            {
                // File parts carry the file name and no content type, since the media type passed
                // is null.
                boby.addFormDataPart(entry.getKey(),((File) entry.getValue()).getName(),
                        RequestBody.create(null, (File) entry.getValue()));
            }
            else if(entry.getValue() != null)
            {
                // Any other non-null value is treated as a nested object or Map, and its entries
                // are prefixed with the key and a dot, e.g. user.id. Null values match no branch
                // and are skipped.
                HashMap<String , Object> params = new HashMap<>();
                for (Map.Entry<String, Object> nested : toParamMap(entry.getValue()).entrySet()) {
                    params.put(entry.getKey() + "." + nested.getKey(), nested.getValue());
                }
                appendParts(params,boby);
            }

        }
    }

    private static HashMap<String , Object> toParamMap(Object obj) {
        Map<?,?> o = null;
        try {
            if (obj != null && obj instanceof Map) {
                o = (Map<?, ?>) obj;
            } else {
                o = fieldsToMap(obj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String ,Object> params = new HashMap<>();

        // 值为 null 的项不提交
        for (Object key : o.keySet()) {
            String name = key.toString();
            Object val = o.get(name);
            if (val != null) {
                params.put(name, val);
            }
        }
        return params;
    }

    /**
     * Reads every instance field, private ones included via setAccessible, walking from the
     * object's class up to but not including Object. Static and synthetic fields are skipped. When
     * a subclass and a superclass declare the same name, the subclass value wins because it is
     * visited first. Returns null for null input; reflection failures propagate to the callers,
     * which catch them.
     */
    public static HashMap<String , Object> fieldsToMap(Object obj) throws Exception {
        if (obj == null) {
            return null;
        }
        HashMap<String, Object> objectMap = new HashMap<String , Object>();
        for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic() || objectMap.containsKey(f.getName())) {
                    continue;
                }
                f.setAccessible(true);
                objectMap.put(f.getName(), f.get(obj));
            }
        }
        return objectMap;
    }

    public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        private final Gson gson;
        private TypeAdapter<T> adapter;

        public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            return readResponse(value);
        }

        /**
         * The body is closed in finally, so it is released even when the adapter throws on
         * malformed JSON.
         */
        public T readResponse(ResponseBody value) throws IOException {
            com.google.gson.stream.JsonReader jsonReader = gson.newJsonReader(
                    value.charStream());
            try {
                T result = adapter.read(jsonReader);
                return result;
            } finally {
                value.close();
            }
        }
    }

    public class RequestBodyConverter<T> implements Converter<T, RequestBody> {
        @Override
        public RequestBody convert(T value) throws IOException {
            return toRequestBody(value);
        }

        /**
         * OkHttp's MultipartBody.Builder.build throws IllegalStateException when no part was
         * added, so an argument with no non-null values fails here.
         */
        public RequestBody toRequestBody(T value) throws IOException {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            appendParts(toParamMap(value), builder);
            return builder.build();
        }
    }


}
