// Stand-in for MapView from the maker's SDK (com.amap.api.maps): only the members the app calls.
package com.amap.api.maps;

public class MapView {
    public MapView() {
    }
    public MapView(android.content.Context a0) {
    }
    public com.amap.api.maps.AMap getMap() {
        return null;
    }
    public void onCreate(android.os.Bundle a0) {
    }
    public void onDestroy() {
    }
    public void onPause() {
    }
    public void onResume() {
    }
    public void onSaveInstanceState(android.os.Bundle a0) {
    }
    public void onLowMemory() {
    }
}
