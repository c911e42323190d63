// Stand-in for the Alimama ad SDK (com.taobao.alimama.component): only the members the app calls; no service behind it.
package com.taobao.alimama.component;

public class ComponentUtils {
    public static String getUrlHash(String p0) {
        return null;
    }
}
