// Stand-in for the DinamicX container SDK (com.taobao.android.dxcontainer): only the members the app calls; no service behind it.
package com.taobao.android.dxcontainer;

import android.content.Context;

public class AliDXContainer {
    public static void init(Context p0, Object p1, boolean p2) {
        
    }
}
