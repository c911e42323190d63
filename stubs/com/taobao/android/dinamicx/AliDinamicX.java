// Stand-in for the DinamicX template engine SDK (com.taobao.android.dinamicx): only the members the app calls; no service behind it.
package com.taobao.android.dinamicx;

import android.content.Context;

public class AliDinamicX {
    public static void init(Context p0, Object p1, boolean p2) {
        
    }
}
