/*
 * Resolves a key against any Map by plain lookup; canResolve ignores the key and the class.
 */
package com.zenvelix.android.performance.util;

import java.util.Map;

/** A map's value under the key. */
public class MapValueResolver implements ValueResolver {
    @Override
    public boolean canResolve(Object object, Class<?> objectClass, String key) {
        return object instanceof Map;
    }

    @Override
    public Object resolve(Object object, Class<?> objectClass, String key) {
        // A missing key and a key mapped to null both give null.
        return ((Map<?, ?>) object).get(key);
    }
}
