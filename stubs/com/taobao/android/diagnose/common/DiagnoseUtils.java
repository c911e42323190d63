// Stand-in for the Taobao SDK package com.taobao.android.diagnose.common (com.taobao.android.diagnose.common): only the members the app calls; no service behind it.
package com.taobao.android.diagnose.common;

public class DiagnoseUtils {
    public static boolean isInnerDevice(Object p0) {
        return false;
    }
}
