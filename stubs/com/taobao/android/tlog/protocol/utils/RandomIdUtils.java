// Stand-in for the Taobao SDK package com.taobao.android.tlog.protocol.utils (com.taobao.android.tlog.protocol.utils): only the members the app calls; no service behind it.
package com.taobao.android.tlog.protocol.utils;

public class RandomIdUtils {
    public static Object getRandomId() {
        return null;
    }
}
