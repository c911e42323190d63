// Stand-in for ExtensionPoint from the maker's SDK (com.alibaba.ariver.kernel.api.extension): only the members the app calls.
package com.alibaba.ariver.kernel.api.extension;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;

/**
 * Builds the caller of an extension point for a node (an app or a page). No extension is
 * registered here, so the caller answers every call with nothing: null, false or zero.
 */
public class ExtensionPoint<T> {
    private final Class<T> type;
    private Object node;

    private ExtensionPoint(Class<T> type) {
        this.type = type;
    }

    public static <T> ExtensionPoint<T> as(Class<T> type) {
        return new ExtensionPoint<>(type);
    }

    public ExtensionPoint<T> node(Object node) {
        this.node = node;
        return this;
    }

    public T create() {
        Object caller = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy)
                        : type.getName() + " of " + node;
            }
            Class<?> r = method.getReturnType();
            // A primitive answers its default value (false, 0), read from a new one-slot array.
            return r.isPrimitive() && r != void.class ? Array.get(Array.newInstance(r, 1), 0) : null;
        });
        return type.cast(caller);
    }
}
