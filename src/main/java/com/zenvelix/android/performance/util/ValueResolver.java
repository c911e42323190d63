package com.zenvelix.android.performance.util;

/** Reads one named part of an object, for the kinds of object it knows. */
public interface ValueResolver {
    boolean canResolve(Object object, Class<?> objectClass, String key);

    Object resolve(Object object, Class<?> objectClass, String key);
}
