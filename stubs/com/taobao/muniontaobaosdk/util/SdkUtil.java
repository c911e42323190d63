// Stand-in for the Munion ad SDK (com.taobao.muniontaobaosdk.util): only the members the app calls; no service behind it.
package com.taobao.muniontaobaosdk.util;

import java.util.HashMap;
import java.util.Map;

public class SdkUtil {
    public static String hash(String p0) {
        return null;
    }
    public static String f(String p0) {
        return null;
    }
    public static Object getStackTraceString(Throwable p0, int p1, int p2) {
        return null;
    }
    public static String mapToString(HashMap p0) {
        return null;
    }
    public static String mapToString(Map p0) {
        return null;
    }
    public static String urlToFileName(Object p0) {
        return null;
    }
}
