// Stand-in for the messaging SDK (com.taobao.message.container.dynamic): the container's registry of component classes by name; keeps what is put.
package com.taobao.message.container.dynamic;

import java.util.HashMap;
import java.util.Map;

public class ClassPool {
    private static final ClassPool sInstance = new ClassPool();

    private final Map<String, Class<?>> classes = new HashMap<>();

    public static ClassPool instance() {
        return sInstance;
    }

    public synchronized ClassPool put(String name, Class<?> type) {
        classes.put(name, type);
        return this;
    }

    /** The real pool loads the named classes ahead of use; classes here are loaded when put. */
    public void preload(Object context, String names) {
    }
}
