// Stand-in for DebugLogger from the maker's SDK (com.alibaba.ariver.commonability.map.app.core.controller): only the members the app calls.
package com.alibaba.ariver.commonability.map.app.core.controller;

import com.alibaba.ariver.commonability.map.app.ui.H5MapContainer;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

/** The map's debug log; with no debug panel here, it writes to the log. */
public class DebugLogger extends H5MapController {
    public DebugLogger(H5MapContainer mapContainer) {
        super(mapContainer);
    }

    public void e(String tag, String message) {
        RVLogger.e("RVEmbedMapView", tag + ": " + message);
    }
}
