// Stand-in for com.cmic.tyrz_android_common.utils.JsonUtils of the China Mobile one-click login SDK (not served); members are the ones the code calls.
package com.cmic.tyrz_android_common.utils;

public class JsonUtils {
    public static com.cmic.tyrz_android_common.utils.JsonUtils a(java.util.HashMap p0) { return new com.cmic.tyrz_android_common.utils.JsonUtils(); }
    public static java.lang.String a(java.util.concurrent.ConcurrentHashMap p0) { return null; }
    public static void logMap(java.util.Map p0) { }
    public static org.json.JSONObject toJsonObject(java.util.Map p0) { return null; }
    public static <R> R logMap(java.lang.Object p0) { return null; }
}
