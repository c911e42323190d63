// Stand-in for LocationController from the maker's SDK (com.alibaba.ariver.commonability.map.app.core.controller): only the members the app calls.
package com.alibaba.ariver.commonability.map.app.core.controller;

public class LocationController {
    public Object mMapContainer;
    public LocationController() {
    }
    public LocationController(com.alibaba.ariver.commonability.map.app.ui.H5MapContainer a0) {
    }
    public boolean doActive() {
        return false;
    }
    public boolean doDeactivate() {
        return false;
    }
}
