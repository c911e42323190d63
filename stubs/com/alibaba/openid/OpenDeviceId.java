// Stand-in for OpenDeviceId from the maker's SDK (com.alibaba.openid): only the members the app calls.
package com.alibaba.openid;

public class OpenDeviceId {
    public static String a(android.content.Context a0) {
        return null;
    }
}
