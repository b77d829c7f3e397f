package com.selravo.wjz.model.api;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Base of the sync records the server exchanges. assignment copies a local record into this one:
 * every field of this class that the source has under the same name and a fitting type.
 */
public class HpBaseModel<T, D> {

    @SuppressWarnings("unchecked")
    public T assignment(D source) {
        for (Class<?> c = getClass(); c != HpBaseModel.class && c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
                    continue;
                }
                Field from = findField(source.getClass(), field.getName());
                if (from == null) {
                    continue;
                }
                try {
                    from.setAccessible(true);
                    Object value = from.get(source);
                    if (value != null) {
                        field.setAccessible(true);
                        field.set(this, value);
                    }
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    // a field of another type is not copied
                }
            }
        }
        return (T) this;
    }

    private static Field findField(Class<?> c, String name) {
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }
}
