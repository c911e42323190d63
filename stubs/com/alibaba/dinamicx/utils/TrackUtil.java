// Stand-in for TrackUtil from the maker's SDK (com.alibaba.dinamicx.utils): only the members the app calls.
package com.alibaba.dinamicx.utils;

public class TrackUtil {
    public static void track(com.alibaba.fastjson.JSONObject a0) {
    }
}
