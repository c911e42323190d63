package com.zenvelix.map.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenvelix.map.api.event.TripOnMapFailCallback;
import com.zenvelix.map.api.event.TripOnMapLoadedListener;
import com.zenvelix.map.api.event.TripOnMapReadyCallback;

/** One map engine behind a ZenvelixMapView: its view, its map, and the view's lifecycle. */
public interface MapProvider {
    View mapView(Context context);

    /** Puts the engine's view into binderView and hands out its map. */
    void getMap(TripOnMapReadyCallback callback, TripOnMapFailCallback failCallback, ViewGroup binderView);

    ZenvelixMap getMap();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onLowMemory();

    void addOnMapLoadedListener(TripOnMapLoadedListener listener);
}
