package com.zenvelix.android.performance.util;

import java.util.List;

/** A list's element at the index the key names; null when out of range. */
public class ListValueResolver implements ValueResolver {
    @Override
    public boolean canResolve(Object object, Class<?> objectClass, String key) {
        return object instanceof List && key.matches("\\d+");
    }

    @Override
    public Object resolve(Object object, Class<?> objectClass, String key) {
        List<?> list = (List<?>) object;
        int index = Integer.parseInt(key);
        return index < list.size() ? list.get(index) : null;
    }
}
