// Stand-in for MetricsController from the maker's SDK (com.alibaba.ariver.commonability.map.app.core.controller): only the members the app calls.
package com.alibaba.ariver.commonability.map.app.core.controller;

import android.content.Context;

import com.alibaba.ariver.commonability.map.app.ui.H5MapContainer;

/** Screen measures for the map. */
public class MetricsController extends H5MapController {
    public MetricsController(H5MapContainer mapContainer) {
        super(mapContainer);
    }

    /** dp to pixels at the screen's density; 1:1 before the map has a context. */
    public double convertDp(double dp) {
        Context context = mMapContainer.getContext();
        return context == null ? dp : dp * context.getResources().getDisplayMetrics().density;
    }
}
