// Stand-in for the Taobao SDK package com.taobao.android.diva.player.utils (com.taobao.android.diva.player.utils): only the members the app calls; no service behind it.
package com.taobao.android.diva.player.utils;

public class SizeUtils {
    public static float dp2px(Object p0, int p1) {
        return 0f;
    }
}
