// Stand-in for the update SDK (com.taobao.update.utils): only the members the app calls; no service behind it.
package com.taobao.update.utils;

public class CpuArchUtils {
    public static int a() {
        return 0;
    }
}
