// Stand-in for H5MapController from the maker's SDK (com.alibaba.ariver.commonability.map.app.core.controller): only the members the app calls.
package com.alibaba.ariver.commonability.map.app.core.controller;

public class H5MapController {
    public Object mMapContainer;
    public H5MapController() {
    }
    public H5MapController(com.alibaba.ariver.commonability.map.app.ui.H5MapContainer a0) {
    }
}
