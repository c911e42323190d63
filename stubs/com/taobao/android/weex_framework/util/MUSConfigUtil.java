// Stand-in for the Taobao SDK package com.taobao.android.weex_framework.util (com.taobao.android.weex_framework.util): only the members the app calls; no service behind it.
package com.taobao.android.weex_framework.util;

public class MUSConfigUtil {
    public static MUSConfigUtil getInstance() {
        return sInstance;
    }
    public String getConfig(String p0, String p1, String p2) {
        return p2;
    }

    private static final MUSConfigUtil sInstance = new MUSConfigUtil();
}
