// Stand-in for the item-detail SDK (com.taobao.android.detail.core.aura.utils): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.aura.utils;

public class AliDetailConfigLoader {
    public static Object getAURAConfigNode(Object p0, Object p1) {
        return null;
    }
}
