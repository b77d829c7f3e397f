/*
 * Thin static wrappers around one shared Gson instance that turn any exception into a fallback
 * value instead of throwing.
 */
package com.lanrovan.wjz.tool;

import com.google.gson.Gson;

/**
 * Description: Gson相关工具类。
 */
public class GsonUtil {

    private static Gson gson = new Gson();

    public static String toJson(Object src, Class classOfT) {
        try {
            return gson.toJson(src, classOfT);
        } catch (Exception e) {
            // Serialization failures come back as an empty string.
            return "";
        }
    }

    public static Object fromJson(String json, Class classOfT) {
        try {
            return gson.fromJson(json, classOfT);
        } catch (Exception e) {
            // Parse failures come back as null. The result is an Object that callers must cast.
            return null;
        }
    }
}
