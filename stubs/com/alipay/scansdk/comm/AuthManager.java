// Stand-in for AuthManager from the maker's SDK (com.alipay.scansdk.comm): only the members the app calls.
package com.alipay.scansdk.comm;

public class AuthManager {
    public static boolean checkSign(android.content.Context a0) {
        return false;
    }
}
