// Stand-in for H5MapController from the maker's SDK (com.alibaba.ariver.commonability.map.app.core.controller): only the members the app calls.
package com.alibaba.ariver.commonability.map.app.core.controller;

import com.alibaba.ariver.commonability.map.app.ui.H5MapContainer;

/** One part of a map container's work; it reaches the other parts through the container. */
public class H5MapController {
    protected final H5MapContainer mMapContainer;

    public H5MapController(H5MapContainer mapContainer) {
        this.mMapContainer = mapContainer;
    }
}
