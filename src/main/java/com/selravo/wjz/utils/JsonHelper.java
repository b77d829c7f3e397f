/*
 * Converts between JSON and Java objects through one shared Gson instance; toJson and fromJson
 * swallow errors and return "" and null, while parseList lets parse errors propagate to the
 * caller.
 */
package com.selravo.wjz.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

public class JsonHelper {

    private static Gson gson = new Gson();

    public static String toJson(Object obj, Class cls) {
        try {
            return gson.toJson(obj, cls);
        } catch (Exception e) {
            return "";
        }
    }

    public static <T> T fromJson(String jsonStr, Class<T> cls) {
        try {
            return gson.fromJson(jsonStr, cls);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> ArrayList<T> parseList(String jsonStr, Class<T> cls) {
        ArrayList<T> list = new ArrayList<T>();

        JsonParser parser = new JsonParser();
        // Throws if the text is not valid JSON or if its top level is not an array.
        JsonArray array = parser.parse(jsonStr).getAsJsonArray();
        for (JsonElement elem : array) {
            T item = gson.fromJson(elem, cls);
            list.add(item);
        }

        return list;
    }

    public static Map<String, Object> toMap(Object obj, Class cls) {
        String jsonStr = toJson(obj, cls);
        // An empty string here means serialization threw inside toJson.
        if (TextUtils.isEmpty(jsonStr)) return null;

        // Round-trips through JSON, so Gson's default Object mapping applies: numeric fields come
        // back as Double, e.g. an int 5 becomes 5.0.
        Type type = new TypeToken<Map<String, Object>>(){}.getType();
        return gson.fromJson(jsonStr, type);
    }
}
