// Stand-in for UiSettings from the maker's map SDK (com.amap.api.maps): only the members the app calls.
package com.amap.api.maps;

public class UiSettings {
    /**
     * These values are only stored here. In the real settings they change the map's on-screen
     * controls and its gestures.
     */
    private boolean zoomControlsEnabled = true;
    private boolean compassEnabled;
    private boolean rotateGesturesEnabled = true;
    private boolean tiltGesturesEnabled = true;
    private int logoLeftMargin;

    public void setZoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
    }
    public void setCompassEnabled(boolean enabled) {
        this.compassEnabled = enabled;
    }
    public void setRotateGesturesEnabled(boolean enabled) {
        this.rotateGesturesEnabled = enabled;
    }
    public void setTiltGesturesEnabled(boolean enabled) {
        this.tiltGesturesEnabled = enabled;
    }
    public void setLogoLeftMargin(int margin) {
        this.logoLeftMargin = margin;
    }
}
