// Stand-in for RenderController from the maker's SDK (com.alibaba.ariver.commonability.map.app.core.controller): only the members the app calls.
package com.alibaba.ariver.commonability.map.app.core.controller;

import com.alibaba.ariver.commonability.map.app.data.MarkerCollision;
import com.alibaba.ariver.commonability.map.app.ui.H5MapContainer;
import com.alibaba.ariver.engine.api.embedview.IEmbedPerformanceReporter;

/** Keeps what the page's render data set up: here only the marker collision setting. */
public class RenderController extends H5MapController {
    private IEmbedPerformanceReporter performanceReporter;
    private MarkerCollision markerCollision;

    public RenderController(H5MapContainer mapContainer) {
        super(mapContainer);
    }

    public void setPerformanceReporter(IEmbedPerformanceReporter performanceReporter) {
        this.performanceReporter = performanceReporter;
    }

    /** The page's collision setting, or null while it gave none. */
    public MarkerCollision getMarkerCollision() {
        return markerCollision;
    }
}
