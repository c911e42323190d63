// Stand-in for the Taobao UI kit (com.taobao.uikit.utils): only the members the app calls; no service behind it.
package com.taobao.uikit.utils;

import com.taobao.android.dinamicx.DXResult;

public class UIKITLog {
    public static void e(String p0, String p1, Object[] p2) {
        
    }
    public static DXResult a(String p0, String p1, Object[] p2) {
        return null;
    }
}
