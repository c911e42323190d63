// Stand-in for the AV media SDK (com.taobao.taobaoavsdk.util): only the members the app calls; no service behind it.
package com.taobao.taobaoavsdk.util;

public class AndroidUtils {
    public static int s(String p0) {
        return 0;
    }
}
