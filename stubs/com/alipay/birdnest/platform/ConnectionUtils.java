// Stand-in for ConnectionUtils from the maker's SDK (com.alipay.birdnest.platform): only the members the app calls.
package com.alipay.birdnest.platform;

public class ConnectionUtils {
    public static boolean a(String a0, java.io.File a1) {
        return false;
    }
}
