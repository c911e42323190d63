// Stand-in for the Taobao SDK package com.taobao.android.tbsku.patch (com.taobao.android.tbsku.patch): only the members the app calls; no service behind it.
package com.taobao.android.tbsku.patch;

import android.content.Context;

public class HandlerUtils {
    public static void postMainThreadToast(Context p0, String p1) {
        
    }
}
