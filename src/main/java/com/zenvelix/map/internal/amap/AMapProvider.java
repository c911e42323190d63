/*
 * Hosts an AMap MapView, attaches it to a caller's ViewGroup and exposes the map as a ZenvelixMap.
 * The constructor creates the view. getMap(callback, failCallback, binderView) must run before
 * getMap() returns anything but null, because it builds the ZenvelixAMap there. Lifecycle methods
 * forward to the view until onDestroy clears it; after that they return early. The provider
 * registers itself as AMap's load listener, so onMapLoaded stops the MapMonitor timing started in
 * getMap and relays the event to the registered listener.
 */
package com.zenvelix.map.internal.amap;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.zenvelix.map.api.ZenvelixMap;
import com.zenvelix.map.api.MapProvider;
import com.zenvelix.map.api.event.TripOnMapFailCallback;
import com.zenvelix.map.api.event.TripOnMapLoadedListener;
import com.zenvelix.map.api.event.TripOnMapReadyCallback;
import com.zenvelix.map.internal.MapMonitor;

/**
 * Description: 高德地图实现
 */
public class AMapProvider implements MapProvider, AMap.OnMapLoadedListener {
    private MapView amapView;
    private AMap aMap;
    private TripOnMapLoadedListener loadedListener;
    private ZenvelixMap zenvelixMap;

    public AMapProvider(Context context) {
        amapView = new MapView(context);
        // Passing null means the view starts with no restored instance state.
        amapView.onCreate(null);
    }

    @Override
    public View mapView(Context context) {
        // The context argument is ignored. The view made in the constructor is returned, and after
        // onDestroy this is null.
        return amapView;
    }

    @Override
    public void getMap(TripOnMapReadyCallback callback, TripOnMapFailCallback failCallback, ViewGroup binderView) {
        MapMonitor.startLoadingMap();
        // Fills the binder. Android throws IllegalStateException if the view already has a parent,
        // so this runs once per view.
        binderView.addView(amapView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        aMap = amapView.getMap();
        aMap.setOnMapLoadedListener(this);
        aMap.setRenderMode(1);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        zenvelixMap = new ZenvelixAMap(aMap);
        // Called synchronously, before the map has finished loading. Load completion arrives later
        // through onMapLoaded.
        callback.onMapReady(zenvelixMap);
    }

    @Override
    public ZenvelixMap getMap() {
        return zenvelixMap;
    }


    //TODO 生命周期
    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        if (amapView == null) {
            return;
        }
        amapView.onResume();
    }

    @Override
    public void onPause() {
        if (amapView == null) {
            return;
        }
        amapView.onPause();
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        if (amapView == null) {
            return;
        }
        // aMap is still null if getMap(callback, ...) was never called.
        if (aMap != null) {
            aMap.setOnMarkerClickListener(null);
            aMap.stopAnimation();
            aMap.removecache();
            aMap.clear();
        }
        amapView.onDestroy();

        loadedListener = null;
        aMap = null;
        // With the view nulled, every later lifecycle call hits its early return.
        amapView = null;
    }

    @Override
    public void onLowMemory() {
        if (amapView == null) {
            return;
        }
        amapView.onLowMemory();
    }

    @Override
    public void addOnMapLoadedListener(TripOnMapLoadedListener loadedListener) {
        // Only one listener is kept; each call replaces the previous one.
        this.loadedListener = loadedListener;
    }

    @Override
    public void onMapLoaded() {
        MapMonitor.stopLoadingMap();
        if (loadedListener != null) {
            // One AMap load event fires both callbacks, onStyleLoaded first.
            loadedListener.onStyleLoaded();
            loadedListener.onMapLoaded();
        }
    }
}
