// Stand-in for the Taobao SDK package com.taobao.android.sku.data (com.taobao.android.sku.data): only the members the app calls; no service behind it.
package com.taobao.android.sku.data;

public class GlobalWeakDataHolder {
    public static void setData(String p0, String p1) {
        
    }
}
