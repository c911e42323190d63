// Stand-in for JSONUtils from the maker's SDK (com.alibaba.ariver.kernel.common.utils): only the members the app calls.
package com.alibaba.ariver.kernel.common.utils;

public class JSONUtils {
    public static boolean contains(com.alibaba.fastjson.JSONObject a0, String a1) {
        return false;
    }
    public static int getInt(com.alibaba.fastjson.JSONObject a0, String a1, int a2) {
        return 0;
    }
}
