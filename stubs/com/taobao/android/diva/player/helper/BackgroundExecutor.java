// Stand-in for the Taobao SDK package com.taobao.android.diva.player.helper (com.taobao.android.diva.player.helper): only the members the app calls; no service behind it.
package com.taobao.android.diva.player.helper;

public class BackgroundExecutor {
    public static Object getExecutor() {
        return null;
    }
    public static Object getDecodeExecutor() {
        return null;
    }
}
