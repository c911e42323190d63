// Stand-in for DAI from the maker's SDK (com.tmall.android.dai): only the members the app calls.
package com.tmall.android.dai;

public class DAI {
    public static void runCompute(String a0, java.util.Map a1, com.tmall.android.dai.DAIIosCallback a2, Object a3) {
    }
    public static Object newConfigurationBuilder(android.content.Context a0) {
        return null;
    }
    public static Object getRegisteredModel(String a0) {
        return null;
    }
    public static void runCompute(String a0, java.util.HashMap a1, com.tmall.android.dai.DAICallback a2) {
    }
}
