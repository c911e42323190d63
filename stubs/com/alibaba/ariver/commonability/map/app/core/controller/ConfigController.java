// Stand-in for ConfigController from the maker's SDK (com.alibaba.ariver.commonability.map.app.core.controller): only the members the app calls.
package com.alibaba.ariver.commonability.map.app.core.controller;

import com.alibaba.ariver.commonability.map.app.ui.H5MapContainer;

/**
 * The map's switches, which the maker's remote configuration would turn on. No such configuration
 * is here, so every switch answers off.
 */
public class ConfigController extends H5MapController {
    public ConfigController(H5MapContainer mapContainer) {
        super(mapContainer);
    }

    public boolean isMoveToLocationByTimeout() {
        return false;
    }

    public boolean isMapAuthLocationEnabled() {
        return false;
    }

    public boolean isMapAuthLocationByLbs() {
        return false;
    }

    public boolean isMapWebCacheEnabled() {
        return false;
    }

    public boolean isMapDoCollisionEnabled() {
        return false;
    }

    public boolean isDebugToolsEnabled() {
        return false;
    }
}
