/*
 * Builds a map of the fields where target differs from source, keyed by field name and holding
 * target's value. Both objects are first turned into maps through JsonHelper.toMap with
 * requestClazz. Only source's keys are checked; source values that are empty, the text null, or
 * integer zero are skipped, so such fields never appear as changed.
 */
package com.selravo.wjz.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ObjectDiffUtil {

    public static Map<String, Object> diffObjects(Object source, Object target, Class requestClazz) {
        Map<String, Object> diffResult = new HashMap<String, Object>();
        // A null source returns all of target's fields; a null target returns an empty map.
        if (source == null && target == null) {
            return diffResult;
        }
        if (source == null) {
            return JsonHelper.toMap(target, requestClazz);
        }
        if (target == null) {
            return diffResult;
        }
        if (!TextUtils.equals(source.getClass().getName(), target.getClass().getName())) {
            throw new ClassCastException("source and target are not same class type");
        }

        Map<String, Object> sourceMap = JsonHelper.toMap(source, requestClazz);
        Map<String, Object> targetMap = JsonHelper.toMap(target, requestClazz);
        Iterator<Map.Entry<String, Object>> sourceIt = null;
        if (null != sourceMap) {
            sourceIt = sourceMap.entrySet().iterator();
        }
        while (null != sourceIt && sourceIt.hasNext()) {
            Map.Entry<String, Object> sourceEntry = sourceIt.next();
            Object targetValue = null;
            if (null != targetMap) {
                targetValue = targetMap.get(sourceEntry.getKey());
            }
            // String.valueOf turns a null value into the text null, which the second branch skips.
            String tmpValue = String.valueOf(sourceEntry.getValue());

            if (NumberUtils.isNumericChar(tmpValue)) {
                if (isZero(tmpValue)) {
                    continue;
                }
                if (!sourceEntry.getValue().equals(targetValue)) {
                    diffResult.put(String.valueOf(sourceEntry.getKey()), targetValue);
                }
            } else {
                // Source name "x" against target "y" records name → "y"; a source value of "" is
                // skipped even if target has one.
                if (TextUtils.isEmpty(tmpValue) || TextUtils.equals(tmpValue, "null")) {
                    continue;
                }
                if (!sourceEntry.getValue().equals(targetValue)) {
                    diffResult.put(String.valueOf(sourceEntry.getKey()), targetValue);
                }
            }
        }
        return diffResult;
    }

    /**
     * Only whole-number text counts: "0" gives true, while "0.0" or "abc" makes Integer.valueOf
     * throw and gives false.
     */
    private static boolean isZero(String value) {
        try {
            return Integer.valueOf(value) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

}
