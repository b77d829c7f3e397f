/*
 * Base for reflective configuration readers. getContext finds the running Application through the
 * framework's ActivityThread class and caches its context in a static field. getStaticValue reads
 * a public static field of any named class, converting it by the type of the default. Both print
 * the stack trace of a handled failure and give back null.
 */
package com.lanrovan.wjz.tool.reflect;

import android.app.Application;
import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BaseConfig {

    //应用上下文
    private static Context appContext;

    /**
     * 获取app上下文
     */
    protected static Context getContext() {

        if (appContext == null) {
            try {
                Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");

                // currentActivityThread is static, so it is invoked with a null receiver; a null
                // Application later fails as a NullPointerException and lands in the catch.
                Method currentActivityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");
                Object currentActivityThread = currentActivityThreadMethod.invoke(null);

                Method getApplicationMethod = activityThreadClass.getDeclaredMethod("getApplication");
                Application app = (Application) getApplicationMethod.invoke(currentActivityThread);

                appContext = app.getApplicationContext();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return appContext;
    }


    /**
     * 反射具体静态字段
     * @param defObject 基本数据类型, String, Boolean, Integer, Double, Float, Long
     * @return Object, 返回字段值
     */
    private static Object readStaticField(String className, String fieldName, Object defObject) {
        try {
            Field field = Class.forName(className).getField(fieldName);

            // A String default returns the field object as is, without converting it to String.
            // The other defaults use the typed getters, which throw IllegalArgumentException when
            // the field cannot widen to that type, and this catch list does not include it.
            if(defObject instanceof String) {
                return field.get(null);
            }else if(defObject instanceof Boolean) {
                return field.getBoolean(null);
            }else if(defObject instanceof Integer){
                return field.getInt(null);
            }else if(defObject instanceof Double){
                return field.getDouble(null);
            }else if(defObject instanceof Float){
                return field.getFloat(null);
            }else if(defObject instanceof Long){
                return field.getLong(null);
            }
        }catch (ClassNotFoundException e){
          e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }catch (IndexOutOfBoundsException e){
            e.printStackTrace();
        }

        // Reached on a handled failure or when the default is none of the six listed types; null
        // is returned, not defObject.
        return null;
    }


    /**
     * 反射具体静态字段-提供外部接口
     * @param defValue 默认值, 基本数据类型, String, Boolean, Integer, Double, Float, Long
     * @return <T> T 返回字段值
     */
    public static <T> T getStaticValue(String className, String fieldName, T defValue) {

        // Unchecked cast to T, e.g. getStaticValue(name, field, 0) reads through getInt and
        // returns an Integer.
        return (T) readStaticField(className, fieldName, defValue);
    }



}
