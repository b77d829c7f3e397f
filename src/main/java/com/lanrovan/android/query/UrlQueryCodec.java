/*
 * Converts between URL query strings and nested JSON. parseQuery decodes each &-separated pair and
 * splits it at the first '='. It cuts the key into levels with splitKey, builds a one-path object
 * with buildNested, and folds that object into the result with mergeInto, which turns repeated
 * keys into arrays. buildQuery walks the object through flattenValue, flattenObject and
 * appendArray to produce name/value pairs, which joinPairs encodes and joins.
 */
package com.lanrovan.android.query;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UrlQueryCodec {
    /**
     * Returned for null or empty input, so every such call shares this one object, and a change
     * made to it shows in later results.
     */
    private static final JSONObject EMPTY = new JSONObject();

    public static JSONObject parseQuery(String query) throws QueryParseException {
        if (TextUtils.isEmpty(query)) {
            return EMPTY;
        }
        JSONObject js = new JSONObject();
        String[] queries = query.split("&");
        for (String s : queries) {
            try {
                // Decoding runs before the '=' split, so an encoded %3D becomes a separator. A
                // malformed escape makes URLDecoder throw; the exception is printed and the raw
                // pair is kept.
                s = URLDecoder.decode(s);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only the first '=' splits the pair: "a=b=c" gives key a and value "b=c", "b" gives
            // key b with an empty value, and "=x" is rejected.
            int index = s.indexOf("=");
            String key;
            String value;
            if (index == -1) {
                key = s;
                value = "";
            } else {
                key = s.substring(0, index);
                value = s.substring(index + 1, s.length());
                if (TextUtils.isEmpty(key)) {
                    throw new QueryParseException("" + s + "");
                }
            }
            ArrayList<String> realKey = splitKey(key);
            try {
                if (!TextUtils.isEmpty(key)) {
                    JSONObject k = buildNested(realKey, value);
                    mergeInto(js, k);
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw new QueryParseException("" + s + "");
            }
        }

        return js;
    }

    /**
     * In org.json, JSONObject.NULL equals null, so an explicit JSON null becomes an empty value. A
     * JSONException from nested access is rethrown as QueryEncodeException carrying the object's
     * text.
     */
    public static String buildQuery(JSONObject params) throws QueryEncodeException {
        ArrayList<QueryPair> pairs = new ArrayList<>();
        try {
            for (Iterator<String> it = params.keys(); it.hasNext(); ) {
                String key = it.next();
                Object value = params.opt(key);
                if (value.equals(null)) {
                    value = "";
                }
                pairs.addAll(flattenValue(value, key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new QueryEncodeException(params + "");
        }

        return joinPairs(pairs);
    }

    /**
     * Adds "[]" to the key for every element, so {"t":[1,"x"]} gives t[]=1 and t[]=x. An empty
     * array adds nothing, so its key vanishes from the output. Nulls and nested arrays are
     * skipped, and objects are flattened under the "t[]" prefix.
     */
    private static void appendArray(ArrayList<QueryPair> pairs, String key, JSONArray arr) throws JSONException {
        key = key + "[]";
        if (arr.length() == 0) {
            return;
        }

        for (int i = 0; i < arr.length(); ++i) {
            Object value = arr.get(i);
            if ((value instanceof String) ||
                (value instanceof Number) ||
                (value instanceof Boolean)) {
                pairs.add(new QueryPair(key, String.valueOf(value)));
            } else if (value instanceof JSONObject) {
                pairs.addAll(flattenObject(key, (JSONObject) value));
            }
        }
    }

    /**
     * Names use the single-argument URLEncoder.encode, which takes the platform default charset,
     * while values use UTF-8. The '+' that URLEncoder writes for a space is replaced with %20, and
     * '&' goes only between pairs.
     */
    private static String joinPairs(ArrayList<QueryPair> pairs) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < pairs.size(); ++i) {
            builder.append(URLEncoder.encode((pairs.get(i).getName())));
            builder.append("=");
            try {
                builder.append((URLEncoder.encode(pairs.get(i).getValue(), "UTF-8")).replaceAll("\\+", "%20").replaceAll("\\*", "").replaceAll("", "~"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (i != pairs.size() - 1) {
                builder.append("&");
            }
        }
        return builder.toString();
    }

    /**
     * Each child name is appended straight onto the prefix, and its value goes back through
     * flattenValue, so nesting can go to any depth.
     */
    private static ArrayList<QueryPair> flattenObject(String prefix, JSONObject obj) throws JSONException {
        ArrayList<QueryPair> pairs = new ArrayList<>();
        for (Iterator<String> it = obj.keys(); it.hasNext(); ) {
            String key = it.next();
            String realKey = prefix + "" + key + "";
            Object value = obj.opt(key);
            pairs.addAll(flattenValue(value, realKey));
        }
        return pairs;
    }

    /**
     * Objects and arrays recurse, while strings, numbers and booleans become their String.valueOf
     * text. The last branch turns null and JSONObject.NULL, whose toString is "null", into empty
     * values. A string "null" takes the string branch first, and values of other types yield no
     * pair.
     */
    private static ArrayList<QueryPair> flattenValue(Object value, String realKey) throws JSONException {
        ArrayList<QueryPair> pairs = new ArrayList<>();
        if (value instanceof JSONObject) {
            pairs.addAll(flattenObject(realKey, (JSONObject) value));
        } else if (value instanceof JSONArray) {
            appendArray(pairs, realKey, (JSONArray) value);
        } else if ((value instanceof String) ||
                   (value instanceof Number) ||
                   (value instanceof Boolean)) {
            pairs.add(new QueryPair(realKey, String.valueOf(value)));
        } else if (value == null || value.equals("null") || "null".equals(value.toString())) {
            pairs.add(new QueryPair(realKey, ""));
        }
        return pairs;
    }

    /**
     * Folds one single-path object into the accumulator. For "a=1&a=2&a=3", the second pair meets
     * the string "1" and makes ["1","2"], and the third appends to that array. Only the first
     * element of an incoming array is used, which matches the one-element arrays that
     * buildNestedValue makes. A type clash throws, with a message about mixing keyed with unkeyed
     * or object with array parameters.
     */
    private static void mergeInto(JSONObject left, JSONObject right) throws JSONException, QueryParseException {
        for (Iterator<String> it = right.keys(); it.hasNext(); ) {
            String key = it.next();
            if (left.opt(key) == null) {
                left.put(key, right.get(key));
            } else if (left.opt(key) instanceof JSONObject) {
                if (!(right.opt(key) instanceof JSONObject)) {
                    throw new QueryParseException(addKeyAndNoKeyMsg);
                }
                mergeInto((JSONObject) left.opt(key), (JSONObject) right.opt(key));
            } else if (left.opt(key) instanceof JSONArray) {
                JSONArray arr = (JSONArray) left.opt(key);
                if (right.opt(key) instanceof JSONArray) {
                    arr.put(((JSONArray) right.opt(key)).get(0));
                } else if (right.opt(key) instanceof String) {
                    arr.put(right.opt(key));
                } else {
                    throw new QueryParseException(objArrayException);
                }
                left.put(key, arr);
            } else if (left.opt(key) instanceof String) {
                if (!(right.opt(key) instanceof String)) {
                    throw new QueryParseException(addKeyAndNoKeyMsg);
                }
                JSONArray arr = new JSONArray();
                arr.put(left.opt(key));
                arr.put(right.opt(key));
                left.put(key, arr);
            }
        }
    }

    // 解析逻辑
    private static JSONObject buildNested(ArrayList<String> keys, String value) throws JSONException {
        // Removes levels from the caller's list as it goes, so the list must hold at least one
        // level and is empty afterwards. The first level always becomes an object key, even when
        // it is empty.
        String k = keys.remove(0);
        Object v;
        JSONObject obj = new JSONObject();
        if (keys.size() > 0) {
            v = buildNestedValue(keys, value);
        } else {
            v = value;
        }
        obj.put(k, v);
        return obj;
    }

    /**
     * An empty or array level wraps the rest in a one-element array, and any other level becomes
     * an object key. For example, levels a, empty and x with value v give {"a":[{"x":"v"}]}.
     */
    private static Object buildNestedValue(ArrayList<String> keys, String value) throws JSONException {
        String k = keys.remove(0);
        Object v;
        if (TextUtils.isEmpty(k) || isArrayKey(k)) {
            JSONArray arr = new JSONArray();
            if (keys.size() > 0) {
                v = buildNestedValue(keys, value);
            } else {
                v = value;
            }
            arr.put(v);
            return arr;
        }

        JSONObject obj = new JSONObject();
        if (keys.size() > 0) {
            v = buildNestedValue(keys, value);
        } else {
            v = value;
        }
        obj.put(k, v);

        return obj;
    }

    /**
     * matches() requires the whole level to fit the pattern, not just part of it, and the pattern
     * is compiled on every call.
     */
    public static boolean isArrayKey(String key) {
        Pattern pattern = Pattern.compile("");
        Matcher matcher = pattern.matcher(key);
        return matcher.matches();
    }

    private static final String addKeyAndNoKeyMsg = "有key和无key的混用，将无法被解析";
    private static final String objArrayException = "对象与数组混用，将无法被解析";

    // 按方括号拆分 key 的各级名称
    private static ArrayList<String> splitKey(String originArg) throws QueryParseException {
        // Keys starting with "[]" are rejected. Each match adds one level with its first and last
        // characters cut off. The text before the first match is added once as the leading level,
        // and a key with no match becomes its own only level.
        if (originArg.startsWith("[]")) {
            throw new QueryParseException("" + originArg + "");
        }
        ArrayList<String> keys = new ArrayList<>();
        Pattern pattern = Pattern.compile("");
        Matcher matcher = pattern.matcher(originArg);
        boolean prefixAdded = false;
        while (matcher.find()) {
            String key = matcher.group();
            if (!prefixAdded) {
                keys.add(originArg.substring(0, matcher.start()));
                prefixAdded = true;
            }
            keys.add(key.substring(1, key.length() - 1));
        }

        if (keys.size() == 0) {
            keys.add(originArg);
        }

        return keys;
    }
}
