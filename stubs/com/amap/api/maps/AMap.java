// Stand-in for AMap from the maker's SDK (com.amap.api.maps): only the members the app calls.
package com.amap.api.maps;

public class AMap {
    private com.amap.api.maps.AMap.OnMapLoadedListener onMapLoadedListenerValue;
    private int renderModeValue;
    private Object onMarkerClickListenerValue;
    public void getMapScreenShot(Object a0) {
    }
    public void setOnMapLoadedListener(com.amap.api.maps.AMap.OnMapLoadedListener a0) {
        this.onMapLoadedListenerValue = a0;
    }
    public void setRenderMode(int a0) {
        this.renderModeValue = a0;
    }
    private final UiSettings uiSettings = new UiSettings();

    public UiSettings getUiSettings() {
        return uiSettings;
    }
    public void setOnMarkerClickListener(Object a0) {
        this.onMarkerClickListenerValue = a0;
    }
    public void stopAnimation() {
    }
    public void removecache() {
    }
    /** Nothing is drawn here, so no marker is made. */
    public com.amap.api.maps.model.Marker addMarker(com.amap.api.maps.model.MarkerOptions options) {
        return null;
    }
    public void clear() {
    }
    public void moveCamera(Object a0) {
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(android.graphics.Bitmap bitmap);
        void onMapScreenShot(android.graphics.Bitmap bitmap, int status);
    }
}
