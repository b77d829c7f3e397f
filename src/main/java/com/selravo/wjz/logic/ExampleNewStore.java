/*
 * Persists a per-sheet "new" flag in preferences as one JSON object that maps sheet ids to
 * booleans under a single key. saveExampleFlag parses the whole map, changes one entry and writes
 * the whole map back. isExampleNew parses the map and looks up one id. A sheet with no entry, or
 * no stored map at all, counts as new.
 */
package com.selravo.wjz.logic;

import android.content.Context;
import android.text.TextUtils;

import com.selravo.wjz.utils.JsonHelper;
import com.selravo.wjz.utils.PreferenceHelper;

import java.util.HashMap;

/**
 * 按 id 记录是否为 new 的存放仓库
 */

public class ExampleNewStore {
    /**
     * Preference key for the JSON map that covers all sheets.
     */
    private final static String EXAMPLE_NEW_LIST = "example_new_list";

    /**
     * 存放 sheetId 是否为 new的
     */
    public static void saveExampleFlag(Context context, String sheetId, boolean isNew) {
        PreferenceHelper preferenceHelper = new PreferenceHelper(context);
        String sheetIdNewStr = preferenceHelper.getValue(EXAMPLE_NEW_LIST, "");
        // When nothing is stored yet, an empty map is started, so the first save creates the JSON.
        if (!TextUtils.isEmpty(sheetIdNewStr)) {
            HashMap<String, Boolean> sheetIdNewList = JsonHelper.fromJson(sheetIdNewStr, HashMap.class);
            putExampleFlag(sheetIdNewList, sheetId, isNew, preferenceHelper);
        } else {
            HashMap<String, Boolean> sheetIdNewList = new HashMap<>();
            putExampleFlag(sheetIdNewList, sheetId, isNew, preferenceHelper);
        }
    }

    private static void putExampleFlag(HashMap<String, Boolean> map, String sheetId, boolean isNew, PreferenceHelper preferenceHelper) {
        // put overwrites any earlier flag for the same id, and the full map is serialized again on
        // every save.
        map.put(sheetId, isNew);
        preferenceHelper.putValue(EXAMPLE_NEW_LIST, JsonHelper.toJson(map, HashMap.class));
    }

    /**
     * 根据id 判断是否是 new 的，没有记录时为 new
     */
    public static boolean isExampleNew(Context context, String sheetId) {
        PreferenceHelper preferenceHelper = new PreferenceHelper(context);
        String exampleNew = preferenceHelper.getValue(EXAMPLE_NEW_LIST, "");
        if (!TextUtils.isEmpty(exampleNew)) {
            HashMap<String, Boolean> stringBooleanHashMap = JsonHelper.fromJson(exampleNew, HashMap.class);
            if (stringBooleanHashMap.containsKey(String.valueOf(sheetId))) {
                return stringBooleanHashMap.get(String.valueOf(sheetId));
            }
        }
        // Reached when nothing is stored or the id has no entry, so unknown sheets are new.
        return true;

    }
}
