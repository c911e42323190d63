// Stand-in for the TLog logging SDK (com.taobao.tao.log.interceptor): only the members the app calls; no service behind it.
package com.taobao.tao.log.interceptor;

import com.taobao.android.dinamicx.DXResult;

public class RealTimeLogMessageManager {
    public static DXResult a(byte[] p0) {
        return null;
    }
}
