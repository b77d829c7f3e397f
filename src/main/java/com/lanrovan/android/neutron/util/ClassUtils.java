package com.lanrovan.android.neutron.util;

import java.lang.reflect.Field;

/**
 *调用时注意是否支持
 */
public class ClassUtils {
    /**
     * Loads the class by name and calls its public no-arg constructor. Any failure, such as a
     * missing class, no such constructor or an abstract type, is printed and yields null.
     */
    public static Object createInstance(String clzName) {
        Class clz;
        try {
            clz = Class.forName(clzName);
            return clz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Finds only public fields, including inherited ones, by name. A null object or a missing
     * field returns null.
     */
    public static   Object  getFieldValue(Object object,String field) {
        if (object == null) {
            return null;
        }
        Object result = null;
        try {
            Class claz = object.getClass();
            Field f = claz.getField(field);
            result = f.get(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }
}
