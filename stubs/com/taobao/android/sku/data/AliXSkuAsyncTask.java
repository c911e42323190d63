// Stand-in for the Taobao SDK package com.taobao.android.sku.data (com.taobao.android.sku.data): only the members the app calls; no service behind it.
package com.taobao.android.sku.data;

public class AliXSkuAsyncTask<T, K, V> {
    public static final String SINGLE_EXECUTOR = "SINGLE_EXECUTOR";

    protected V doInBackground(Void[] p0) {
        return null;
    }
    public void executeOnExecutor(String p0) {
        
    }
}
