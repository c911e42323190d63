// Stand-in for the Taobao SDK package com.taobao.tao.sku.model (com.taobao.tao.sku.model): only the members the app calls; no service behind it.
package com.taobao.tao.sku.model;

import android.content.Context;

public class EventWrapper {
    public static void openUrl(Context p0, String p1) {
        
    }
}
