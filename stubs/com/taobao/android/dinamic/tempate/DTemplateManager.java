// Stand-in for the Taobao SDK package com.taobao.android.dinamic.tempate (com.taobao.android.dinamic.tempate): only the members the app calls; no service behind it.
package com.taobao.android.dinamic.tempate;

import java.util.ArrayList;

public class DTemplateManager {
    public static DTemplateManager templateManagerWithModule(String p0) {
        return sInstance;
    }
    public DinamicTemplate fetchExactTemplate(DinamicTemplate p0) {
        return null;
    }
    public void downloadTemplates(ArrayList p0, DinamicTemplateDownloaderCallback p1) {
        
    }

    private static final DTemplateManager sInstance = new DTemplateManager();
}
