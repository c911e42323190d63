/*
 * Reads a named value out of an arbitrary object by trying a fixed list of resolvers in order and
 * using the first one that accepts the object's class and key.
 */
package com.zenvelix.android.performance.util;

import java.util.ArrayList;
import java.util.List;

public class ValueResolverFactory {

    /**
     * Order matters: map, list and array resolvers are tried before the default resolver, which is
     * last.
     */
    private static List<ValueResolver> resolvers = new ArrayList<ValueResolver>(4);

    static {
        resolvers.add(new MapValueResolver());
        resolvers.add(new ListValueResolver());
        resolvers.add(new ArrayValueResolver());
        resolvers.add(new DefaultValueResolver());
    }

    public static Object getValue(Object object, String key) {
        if (object == null) {
            return null;
        }
        if (key == null) {
            return null;
        }

        Object resolved = null;
        Class<?> objectClass = object.getClass();
        for (ValueResolver resolver : resolvers) {
            if (resolver.canResolve(object, objectClass, key)) {
                resolved = resolver.resolve(object, objectClass, key);
                break;
            }
        }
        // Null when the object or key is null, or when no resolver accepts the pair.
        return resolved;
    }

}
