// Stand-in for ReportController from the maker's SDK (com.alibaba.ariver.commonability.map.app.core.controller): only the members the app calls.
package com.alibaba.ariver.commonability.map.app.core.controller;

import com.alibaba.ariver.commonability.map.app.ui.H5MapContainer;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

/** Reports the map's failures; with no monitoring service here, they go to the log. */
public class ReportController extends H5MapController {
    public ReportController(H5MapContainer mapContainer) {
        super(mapContainer);
    }

    public void reportJsApiError(String api, int errorCode, String errorMessage) {
        RVLogger.e("RVEmbedMapView", "jsapi " + api + " failed: " + errorCode + " " + errorMessage);
    }

    public void reportException(String where, String message) {
        RVLogger.e("RVEmbedMapView", where + ": " + message);
    }
}
