/*
 * Wraps one private SharedPreferences file as typed key-value storage: put picks a typed setter
 * from the value's class and commits, get picks a typed getter from the default value's class, and
 * remove deletes one key.
 */
package com.lanrovan.wjz.c.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SP工具类
 */
public class SharedPrefsHelper {
    private SharedPreferences preferences;
    private Context context;
    private static volatile SharedPrefsHelper instance;

    /**
     * Only the first call's arguments matter; later calls return that same helper whatever file
     * name they pass.
     */
    public static SharedPrefsHelper getInstance(Context ctx, String fileName) {
        if (instance == null) {
            synchronized (SharedPrefsHelper.class) {
                if (instance == null)
                    instance = new SharedPrefsHelper(ctx, fileName);
            }
        }
        return instance;
    }

    public SharedPrefsHelper(Context context) {
        // Default file, which CookieStore also uses through this constructor.
        this(context, "userinfo_filename");
    }

    public SharedPrefsHelper(Context context, String fileName) {
        this.context = context;
        preferences = this.context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value != null) {
            editor.putString(key, value.toString());
        }
        editor.commit();
    }

    /**
     * get("n", 0) reads an int and get("n", "") reads a String; a null defValue or a type such as
     * Double gives null.
     */
    public <T> T get(String key, T defValue) {
        return (T) readValue(key, defValue);
    }

    /**
     * SharedPreferences throws ClassCastException when the stored type differs from the default's,
     * such as a String read with an Integer default.
     */
    private Object readValue(String key, Object defValue) {
        if (defValue instanceof String) {
            return preferences.getString(key, (String) defValue);
        } else if (defValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            return preferences.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            return preferences.getLong(key, (Long) defValue);
        }
        return null;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void remove(String key) {
        preferences.edit().remove(key).commit();
    }

}
