/*
 * Saves and reads simple key-value settings in a private SharedPreferences file, with a
 * process-wide shared instance created lazily by getInstance. put chooses the typed editor call
 * from the runtime class of the value and hands the editor to applyEditor. get chooses the typed
 * reader from the runtime class of the default, so the default decides how a key is read. Writes
 * go through apply() when reflection found it while the instance was built, and through commit()
 * otherwise.
 */
package com.lanrovan.wjz.tool;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 用SharePreference存储基本数据类型的键值对.(String, int, Boolean, float, long)
 * 单例模式
 * <p>
 * 使用示例:
 * <code>
 * PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(getApplicationContext());
 * <p>
 * preferenceHelper.put("name", "tom");   //存
 * String name = preferenceHelper.get("name", "lee");   //取
 * <p>
 * preferenceHelper.put("channel ", 2017);   //存
 * int channel = preferenceHelper.get("channel ", 2016);   //取
 * </code>
 */

public class PreferenceHelper {

    /**
     * File name used by the one-argument constructor and by getInstance(Context); the two-argument
     * forms replace it.
     */
    private String fileName = "userinfo_filename";
    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully built
     * object, not a partly constructed one.
     */
    private static volatile PreferenceHelper instance = null;
    private Context context;
    /**
     * Looked up once per instance during field initialization; null when Editor has no public
     * apply method, which sends every write to commit.
     */
    private final Method applyMethod = findApplyMethod();

    public PreferenceHelper(Context context){
        this.context = context;
    }

    public PreferenceHelper(Context context, String fileName){
        this.context = context;
        this.fileName = fileName;
    }

    public static PreferenceHelper getInstance(Context context) {
        if (instance == null) {
            synchronized(PreferenceHelper.class) {
                if (instance == null) {
                    // Keeps the application context rather than the caller's, so the long-lived
                    // shared instance does not hold an Activity.
                    instance = new PreferenceHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Whichever getInstance overload runs first creates the shared instance; once it exists, this
     * call returns it as is and fileName has no effect.
     */
    public static PreferenceHelper getInstance(Context context, String fileName) {
        if (instance == null) {
            synchronized(PreferenceHelper.class) {
                if (instance == null) {
                    instance = new PreferenceHelper(context.getApplicationContext(), fileName);
                }
            }
        }
        return instance;
    }

    /**
     * SharePreference存数据
     * @param key string
     * @param object String, int, Boolean, Float, Long等基本数据类型
     */
    public void put(String key, Object object){
        // getSharedPreferences is called on each put and get; the platform caches the loaded file
        // per name, so repeated calls reuse it.
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Any other non-null value is stored through toString, e.g. a Double 1.5 becomes the
        // String "1.5" and must later be read with a String default; a null value writes nothing,
        // yet the editor is still applied.
        if(object instanceof String){
             editor.putString(key, (String) object);
        }else if(object instanceof Integer){
            editor.putInt(key, (Integer) object);
        }else if(object instanceof Boolean){
            editor.putBoolean(key, (Boolean) object);
        }else if(object instanceof Float){
            editor.putFloat(key, (Float) object);
        }else if(object instanceof Long){
            editor.putLong(key, (Long) object);
        }else if(object != null){
            editor.putString(key, object.toString());
        }

        applyEditor(editor);
    }

    /**
     * SharePreference取数据
     * @param key string
     * @param defaultObject  String, int, Boolean, Float, Long等基本数据类型
     * @return Object
     */
    public  <T> T get(String key, T defaultObject){
        // Unchecked cast to the default's type. The result is null when the default is null or of
        // an unsupported class such as Double. A key stored as another type, e.g. an int read with
        // a String default, throws ClassCastException.
        return (T) readValue(key, defaultObject);
    }

    /**
     * 从SharedPreferences中读取数据
     * @param key String
     * @param defaultObject int/String/Float/Boolean/Long
     * @return Object
     */
    private Object readValue(String key, Object defaultObject){
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);

        if(defaultObject instanceof String){
            return sharedPreferences.getString(key, (String)defaultObject);
        }else if(defaultObject instanceof Integer){
            return sharedPreferences.getInt(key, (Integer)defaultObject);
        }else if(defaultObject instanceof Boolean){
            return sharedPreferences.getBoolean(key, (Boolean)defaultObject);
        }else if(defaultObject instanceof Float){
            return sharedPreferences.getFloat(key, (Float)defaultObject);
        }else if(defaultObject instanceof Long){
            return sharedPreferences.getLong(key, (Long)defaultObject);
        }
        return null;
    }

    /**
     * 反射获取apply()
     * @return Method: apply(), 如果没有则返回null
     */
    private Method findApplyMethod() {
        try {
            // getMethod sees only public methods; if Editor lacks apply the lookup fails and null
            // is kept.
            return SharedPreferences.Editor.class.getMethod("apply");
        } catch (NoSuchMethodException e) {
            return null;
        }
    }


    /**
     * 应用普通commit()存储或者异步apply()存储
     * @param editor the sharedPreference pointer
     */
    public void applyEditor(SharedPreferences.Editor editor) {
        try {
            // If invoke throws one of the listed exceptions, control falls through to commit so
            // the write still happens.
            if(applyMethod != null) {
                applyMethod.invoke(editor);
                return;
            }
        } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
        }
        // commit writes synchronously on the calling thread and its boolean result is ignored.
        editor.commit();
    }



}
