// Stand-in for the DinamicX template engine SDK (com.taobao.android.dinamicx.asyncrender): only the members the app calls; no service behind it.
package com.taobao.android.dinamicx.asyncrender;

import android.app.Activity;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

public class DXViewPoolManager {
    public static DXViewPoolManager getInstance() {
        return sInstance;
    }
    public void cacheV3View(DXRootView p0, Object p1, String p2) {
        
    }
    public DXRootView obtainV3View(Activity p0, DXTemplateItem p1, String p2) {
        return null;
    }
    public void clearV3Cache(String p0) {
        
    }

    private static final DXViewPoolManager sInstance = new DXViewPoolManager();
}
