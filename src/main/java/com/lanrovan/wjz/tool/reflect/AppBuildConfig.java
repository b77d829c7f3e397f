/*
 * Reads a public static field of one fixed BuildConfig class by reflection and returns it as the
 * type of the given default. When the class or field cannot be found or read, the stack trace is
 * printed and the default comes back unchanged.
 */
package com.lanrovan.wjz.tool.reflect;

import java.lang.reflect.Field;

public class AppBuildConfig extends  BaseConfig {

    /**
     * 反射具体字段-提供给外部接口
     * @param defValue 默认值, 基本数据类型, String, Boolean, Integer, Double, Float, Long
     * @return <T> T 返回字段值
     */
    public static  <T> T getBuildConfigValue(String fieldName, T defValue){

        return (T) readBuildConfigField(fieldName, defValue);
    }


    /**
     * 反射具体字段
     * @param key 字段名称
     * @param defObject  默认值, 基本数据类型
     * @return Object 返回字段值
     */
    private static Object readBuildConfigField(String key, Object defObject) {

        try {
            // getField finds only public fields, and the null receiver in the reads below requires
            // the field to be static.
            Field field = Class.forName("com.selravo.wjz.BuildConfig").getField(key);

            // The default's class picks the reader, e.g. an Integer default uses getInt. A default
            // of any other type, or a null default, skips every branch and is returned as is.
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

        return defObject;
    }


}
