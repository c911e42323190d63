// Stand-in for HttpUtils from the maker's SDK (com.alipay.scansdk.consult.net): only the members the app calls.
package com.alipay.scansdk.consult.net;

public class HttpUtils {
    public static android.util.Pair<Integer, String> post(String a0, Object a1) {
        return null;
    }
}
