// Stand-in for the AV media SDK (com.taobao.taobaoavsdk.cache): only the members the app calls; no service behind it.
package com.taobao.taobaoavsdk.cache;

public class ApplicationUtils {
    public static boolean d() {
        return false;
    }
}
