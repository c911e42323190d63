// Stand-in for AppInfoController from the maker's SDK (com.alibaba.ariver.commonability.map.app.core.controller): only the members the app calls.
package com.alibaba.ariver.commonability.map.app.core.controller;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.alibaba.ariver.commonability.map.app.ui.H5MapContainer;

/** Facts about the app that hosts the map. */
public class AppInfoController extends H5MapController {
    public AppInfoController(H5MapContainer mapContainer) {
        super(mapContainer);
    }

    /** Whether the hosting app is a debug build. */
    public boolean isDebug() {
        Context context = mMapContainer.getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
