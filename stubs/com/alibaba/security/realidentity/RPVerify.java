// Stand-in for RPVerify from the maker's SDK (com.alibaba.security.realidentity): only the members the app calls.
package com.alibaba.security.realidentity;

public class RPVerify {
    public static void init(android.content.Context a0, com.alibaba.security.realidentity.RPEnv a1) {
    }
    public static void startByNative(android.content.Context a0, String a1, com.alibaba.security.realidentity.RPEventListener a2) {
    }
    public static void start(android.content.Context a0, String a1, com.alibaba.security.realidentity.RPEventListener a2) {
    }
}
