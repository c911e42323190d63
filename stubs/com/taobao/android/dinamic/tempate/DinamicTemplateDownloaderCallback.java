// Stand-in for the Taobao SDK package com.taobao.android.dinamic.tempate (com.taobao.android.dinamic.tempate): only the members the app calls; no service behind it.
package com.taobao.android.dinamic.tempate;

import com.taobao.android.dinamicx.notification.DXNotificationResult;

public interface DinamicTemplateDownloaderCallback {
    void onNotificationListener(DXNotificationResult p0);
    void onDownloadFinish(DownloadResult p0);
}
