// Stand-in for the DinamicX template engine SDK (com.taobao.android.dinamicx): only the members the app calls; no service behind it.
package com.taobao.android.dinamicx;

import android.content.Context;

public class IDXAutoSizeInterface {
    public int getScreenWidth(Context p0, boolean p1) {
        return 0;
    }
    public boolean isFoldDevice(Context p0) {
        return false;
    }
}
