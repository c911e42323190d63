/*
 * Reads a named value off any object by reflection: a public field first, then a public getter
 * that takes no arguments. Each lookup failure is swallowed and only leads to the next attempt, or
 * to null.
 */
package com.zenvelix.android.performance.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Any other object's field of that name, else its getter ("getKey" or "isKey"); null when neither. */
public class DefaultValueResolver implements ValueResolver {
    @Override
    public boolean canResolve(Object object, Class<?> objectClass, String key) {
        // Accepts every object and key.
        return true;
    }

    @Override
    public Object resolve(Object object, Class<?> objectClass, String key) {
        try {
            Field field = objectClass.getField(key);
            return field.get(object);
        } catch (Exception ignored) {
        }
        // For key "soldOut" it tries getSoldOut, then isSoldOut; an empty key tries "get" and then
        // "is".
        String suffix = key.isEmpty() ? key : Character.toUpperCase(key.charAt(0)) + key.substring(1);
        for (String name : new String[]{"get" + suffix, "is" + suffix}) {
            try {
                Method method = objectClass.getMethod(name);
                return method.invoke(object);
            } catch (Exception ignored) {
            }
        }
        return null;
    }
}
