// Stand-in for the Taobao SDK package com.taobao.taopassword.utils (com.taobao.taopassword.utils): only the members the app calls; no service behind it.
package com.taobao.taopassword.utils;

import android.content.Context;

public class TaoPasswordUtils {
    public static boolean isInHistory(Context p0, String p1) {
        return false;
    }
}
