/*
 * Wraps one SharedPreferences file for typed reads and writes. A process-wide singleton is created
 * lazily with double-checked locking on a volatile field, but the public constructors still allow
 * separate instances. putValue picks the editor method from the value's runtime type, and
 * commitEditor stores the edit through apply, found once by reflection, or through commit.
 * readValue picks the getter from the type of the default value, so the default decides how a
 * stored entry is read.
 */
package com.selravo.wjz.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.selravo.wjz.activity.MyApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PreferenceHelper {

    private Context context;
    /**
     * This is the default file name, which the two-argument constructor replaces.
     */
    private String prefsName = "userinfo_filename";
    /**
     * Looked up once per instance during construction; it is null when Editor has no apply method.
     */
    private final Method findApplyMethod = findApplyMethod();
    private static volatile PreferenceHelper instance;

    public static PreferenceHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (PreferenceHelper.class){
                if (instance == null) {
                    // Storing the application context keeps the singleton from holding on to an
                    // Activity.
                    instance = new PreferenceHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public static PreferenceHelper getInstanceWithName (Context context, String filename) {
        if (instance == null) {
            synchronized (PreferenceHelper.class){
                // filename takes effect only if this call creates the singleton; once the
                // singleton exists, both getters return it whatever name is passed.
                if (instance == null) {
                    instance = new PreferenceHelper(context.getApplicationContext(), filename);
                }
            }
        }
        return instance;
    }

    public PreferenceHelper(Context context) {
        this.context = context;
    }

    public PreferenceHelper(Context context, String preFileName) {
        this.context = context;
        this.prefsName = preFileName;
    }

    public void putValue(String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        // putValue("k", 3) stores an int and 3L stores a long. Any other non-null object, such as
        // a Double, is stored as its toString() text, which readValue parses back when it is given
        // a Double default. A null value writes nothing, but the empty edit is still committed.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (int) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (long) value);
        } else {
            if (value != null) {
                editor.putString(key, value.toString());
            }
        }
        commitEditor(editor);
    }

    public void put(String key, Object value) {
        putValue(key, value);
    }

    public <T> T get(String key, T defaultValue) {
        return getValue(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getValue(key, defaultValue);
    }

    public boolean getBooleanValue(String key, boolean defaultValue) {
        return getValue(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return getValue(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return getValue(key, defaultValue);
    }

    public <T> T getValue(String key, T defaultValue) {
        // The cast is unchecked, so the stored entry's type must match the default's type;
        // SharedPreferences getters throw ClassCastException on a mismatch, for example getInt on
        // a key saved as a String.
        return (T) readValue(key, defaultValue);
    }

    private Object readValue(String key, Object defaultValue) {
        Object result = null;
        if (context == null) {
            // Only reads recover a missing context from the application; putValue, removeValue and
            // containsKey use the field as it is.
            context = MyApplication.getInstance().getAppContext();
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // A null default returns null even when the key exists; a Double one is read from the stored text.
        if (defaultValue instanceof String) {
            result = sharedPreferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            result = sharedPreferences.getInt(key, (int) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            result = sharedPreferences.getBoolean(key, (boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            result = sharedPreferences.getFloat(key, (float) defaultValue);
        } else if (defaultValue instanceof Long) {
            result = sharedPreferences.getLong(key, (long) defaultValue);
        } else if (defaultValue instanceof Double) {
            String text = sharedPreferences.getString(key, null);
            result = text == null ? defaultValue : Double.valueOf(text);
        }
        return result;
    }

    public void removeValue(String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.remove(key);
        commitEditor(editor);
    }

    public boolean containsKey(String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sharedPreferences.contains(key);
    }

    private Method findApplyMethod() {
        try {
            return SharedPreferences.Editor.class.getMethod("apply");
        } catch (NoSuchMethodException unused) {
            return null;
        }
    }

    // 优先通过反射调用apply异步提交，不可用或调用失败时退回commit
    public void commitEditor(SharedPreferences.Editor editor) {
        try {
            if (findApplyMethod != null) {
                // If apply was not found or its invocation throws, control falls through to the
                // synchronous commit, so the write still happens.
                findApplyMethod.invoke(editor);
                return;
            }
        } catch (IllegalArgumentException e) {

        } catch (IllegalAccessException e) {

        } catch (InvocationTargetException e) {

        }
        editor.commit();
    }

}
