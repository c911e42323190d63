// Stand-in for the messaging SDK (com.taobao.message.container.dynamic): only the members the app calls; no service behind it.
package com.taobao.message.container.dynamic;

public class ClassPool {
    public static ClassPool instance() {
        return sInstance;
    }
    public String put(String p0, Class p1) {
        return null;
    }
    public void preload(Object p0, String p1) {
        
    }

    private static final ClassPool sInstance = new ClassPool();
}
