/*
 * Holds one shared TabPrefs that passes key/value reads and writes to a SharedPrefsHelper built
 * from the first Context given.
 */
package com.selravo.wjz.maintab.prefs;

import android.content.Context;
import android.text.TextUtils;

import com.lanrovan.wjz.c.prefs.SharedPrefsHelper;

public class TabPrefs {

    private static volatile TabPrefs instance;

    public TabPrefs(Context context) {
        spUtils = new SharedPrefsHelper(context);
    }

    /**
     * Double-checked locking on the volatile field builds the instance once; later calls ignore
     * their Context argument.
     */
    public static TabPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (TabPrefs.class) {
                if (instance == null) {
                    instance = new TabPrefs(context);
                }
            }
        }
        return instance;
    }


    public void putPref(String key, Object value) {
        // A null or empty key skips the write silently, so nothing is stored.
        if(!TextUtils.isEmpty(key)) {
            spUtils.put(key,value);
        }
    }

    public Object getPref(String key, Object defaultValue) {
        return spUtils.get(key,defaultValue);
    }

    SharedPrefsHelper spUtils ;

}
