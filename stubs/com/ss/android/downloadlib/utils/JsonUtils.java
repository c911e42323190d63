// Stand-in for com.ss.android.downloadlib.utils.JsonUtils of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.downloadlib.utils;

public class JsonUtils {
    public static org.json.JSONObject safeCopy(org.json.JSONObject p0) { return null; }
    public static void safePut(org.json.JSONObject p0, java.lang.String p1, java.lang.Object p2) { }
}
