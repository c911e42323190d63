// Stand-in for H5MapUtils from the maker's SDK (com.alibaba.ariver.commonability.map.app.utils): only the members the app calls.
package com.alibaba.ariver.commonability.map.app.utils;

public class H5MapUtils {
    public static double getDoubleValue(com.alibaba.fastjson.JSONObject a0, String a1, int a2) {
        return 0;
    }
    public static android.graphics.Bitmap decodeStream(java.io.InputStream a0) {
        return null;
    }
}
