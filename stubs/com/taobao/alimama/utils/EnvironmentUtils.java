// Stand-in for the Alimama ad SDK (com.taobao.alimama.utils): only the members the app calls; no service behind it.
package com.taobao.alimama.utils;

public class EnvironmentUtils {
    public static boolean isInTaobao() {
        return false;
    }
}
