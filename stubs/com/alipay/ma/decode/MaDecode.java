// Stand-in for MaDecode from the maker's SDK (com.alipay.ma.decode): only the members the app calls.
package com.alipay.ma.decode;

public class MaDecode {
    public static String generateSdkRpcSignJ(Object a0, Object a1, Object a2, Object a3) {
        return null;
    }
}
