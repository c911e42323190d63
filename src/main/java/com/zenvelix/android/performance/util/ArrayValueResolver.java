package com.zenvelix.android.performance.util;

import java.lang.reflect.Array;

/** An array's element at the index the key names, or its length for "length". */
public class ArrayValueResolver implements ValueResolver {
    @Override
    public boolean canResolve(Object object, Class<?> objectClass, String key) {
        return objectClass.isArray() && (key.matches("\\d+") || "length".equals(key));
    }

    @Override
    public Object resolve(Object object, Class<?> objectClass, String key) {
        int length = Array.getLength(object);
        if ("length".equals(key)) {
            return length;
        }
        int index = Integer.parseInt(key);
        return index < length ? Array.get(object, index) : null;
    }
}
