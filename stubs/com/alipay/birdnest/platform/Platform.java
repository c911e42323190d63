// Stand-in for Platform from the maker's SDK (com.alipay.birdnest.platform): only the members the app calls.
package com.alipay.birdnest.platform;

public class Platform {
    public static Object f() {
        return null;
    }
    public static Object d() {
        return null;
    }
    public static Object e() {
        return null;
    }
    public static Object b() {
        return null;
    }
    public static Object g() {
        return null;
    }
    public static Object a() {
        return null;
    }
    public static Object c() {
        return null;
    }
}
