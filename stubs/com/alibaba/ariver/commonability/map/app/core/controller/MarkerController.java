// Stand-in for MarkerController from the maker's SDK (com.alibaba.ariver.commonability.map.app.core.controller): only the members the app calls.
package com.alibaba.ariver.commonability.map.app.core.controller;

import com.alibaba.ariver.commonability.map.app.core.H5MapMarker;
import com.alibaba.ariver.commonability.map.app.ui.H5MapContainer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The markers on the map, by id. */
public class MarkerController extends H5MapController {
    public final Map<String, H5MapMarker> h5MapMarkers = new ConcurrentHashMap<>();

    public MarkerController(H5MapContainer mapContainer) {
        super(mapContainer);
    }
}
