// Stand-in for UiSettings from the maker's map SDK (com.amap.api.maps): only the members the app calls.
package com.amap.api.maps;

public class UiSettings {
    private boolean zoomControlsEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
    }
}
