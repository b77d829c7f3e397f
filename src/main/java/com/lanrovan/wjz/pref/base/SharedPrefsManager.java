package com.lanrovan.wjz.pref.base;

import android.content.Context;

import com.lanrovan.wjz.c.prefs.SharedPrefsHelper;

/**
 * Typed access to a preferences file ("userinfo_filename" unless one is named).
 */
public class SharedPrefsManager extends SharedPrefsHelper {

    public SharedPrefsManager(Context context) {
        super(context);
    }

    public SharedPrefsManager(Context context, String fileName) {
        super(context, fileName);
    }

    /**
     * A new manager on the named file; unlike SharedPrefsHelper.getInstance each name is honoured.
     */
    public static SharedPrefsManager getInstance(Context context, String fileName) {
        return new SharedPrefsManager(context, fileName);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    /**
     * The stored value, read with the type of the default.
     */
    public Object getValue(String key, Object defValue) {
        return get(key, defValue);
    }

    public void setValue(String key, Object value) {
        put(key, value);
    }
}
