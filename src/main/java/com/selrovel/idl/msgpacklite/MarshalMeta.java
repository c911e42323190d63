/*
 * Holds a shared, thread-safe cache from a class to its MarshalObjectMeta, a nested type with no
 * members.
 */
package com.selrovel.idl.msgpacklite;

import java.util.concurrent.ConcurrentHashMap;

public class MarshalMeta {
    static final ConcurrentHashMap<Class, MarshalObjectMeta> META_CACHE = new ConcurrentHashMap<Class, MarshalObjectMeta>();

    public static class MarshalObjectMeta {

    }
}
