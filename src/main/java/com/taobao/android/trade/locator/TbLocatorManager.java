/*
 * Gives each owner object its own TbLocatorCenter, created on first getInstance and cleared and
 * dropped again by destroy.
 */
package com.taobao.android.trade.locator;

import com.taobao.android.trade.locator.helper.Tools;

import java.util.concurrent.ConcurrentHashMap;

public class TbLocatorManager {
    private static ConcurrentHashMap<String, TbLocatorCenter> instances = new ConcurrentHashMap<String, TbLocatorCenter>();

    public static void destroy(Object owner) {
        if (owner == null) {
            return;
        }
        String nameSpace = getNameSpace(owner);
        if (instances.containsKey(nameSpace)) {
            instances.get(nameSpace).clear();
            instances.remove(nameSpace);
        }
    }


    public static TbLocatorCenter getInstance(Object owner) {
        if (owner == null) {
            return null;
        }
        String namespace = getNameSpace(owner);
        return getInstance(namespace);
    }

    /**
     * The key is the owner's simple class name followed by its hashCode, so an owner of class Foo
     * with hashCode 42 maps to "Foo42", and an owner whose hashCode changes gets a different
     * center.
     */
    private static String getNameSpace(Object owner) {
        return owner.getClass().getSimpleName() + owner.hashCode();
    }

    /**
     * Returns the stored center for the key or creates and stores a new one; a blank key gives
     * null.
     */
    private static TbLocatorCenter getInstance(String namespace) {
        if (Tools.isNull(namespace)) {
            return null;
        }
        if (instances.containsKey(namespace)) {
            return instances.get(namespace);
        }
        TbLocatorCenter center = new TbLocatorCenter();
        instances.put(namespace, center);
        return center;
    }

}
