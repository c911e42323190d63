// Stand-in for the Taobao SDK package com.taobao.android.dinamic.tempate (com.taobao.android.dinamic.tempate): only the members the app calls; no service behind it.
package com.taobao.android.dinamic.tempate;

public class DownloadResult {
    public java.util.List<DinamicTemplate> finishedTemplates;
}
