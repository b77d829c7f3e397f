package com.lanrovan.wjz.tool.reflect;

import java.lang.reflect.Field;

public class ReflectUtil {

    /**
     * The value of a static field of the named class; the default when the class or field is
     * absent or the value is of another type.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getStaticValue(String className, String fieldName, T defValue) {
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            Object value = field.get(null);
            if (value != null && defValue != null && !defValue.getClass().isInstance(value)) {
                return defValue;
            }
            return value == null ? defValue : (T) value;
        } catch (Exception e) {
            return defValue;
        }
    }
}
