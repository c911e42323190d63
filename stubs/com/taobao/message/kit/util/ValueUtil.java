// Stand-in for the messaging SDK (com.taobao.message.kit.util): only the members the app calls; no service behind it.
package com.taobao.message.kit.util;

import android.os.Bundle;

public class ValueUtil {
    public static String getString(Bundle p0, Bundle p1, String p2, String p3) {
        return p3;
    }
    public static int getInteger(Bundle p0, Bundle p1, String p2, int p3) {
        return 0;
    }
    public static String getString(boolean p0, String p1) {
        return p1;
    }
}
