// Stand-in for the Taobao SDK package com.taobao.android.tbsku.patch (com.taobao.android.tbsku.patch): only the members the app calls; no service behind it.
package com.taobao.android.tbsku.patch;

import android.content.Context;
import com.taobao.android.dinamicx.notification.IDXNotificationListener;
import com.taobao.android.sku.AliXSkuCore;

public class DxManager {
    public DxManager() {
    }
    public DxManager(AliXSkuCore p0, Context p1) {
    }

    public boolean downloadDxTemplate(ZipManager p0) {
        return false;
    }
    public IDXNotificationListener getDxDownloadListener() {
        return null;
    }
}
