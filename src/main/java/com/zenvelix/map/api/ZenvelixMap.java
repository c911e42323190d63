package com.zenvelix.map.api;

import com.zenvelix.map.api.addon.TripMarker;
import com.zenvelix.map.api.addon.TripMarkerOptions;
import com.zenvelix.map.api.addon.TripPolyline;
import com.zenvelix.map.api.addon.TripPolylineOptions;
import com.zenvelix.map.api.addon.TripTileOverlay;
import com.zenvelix.map.api.addon.TripTileOverlayOptions;
import com.zenvelix.map.api.camera.CameraUpdate;
import com.zenvelix.map.api.camera.CameraUpdateFactory;
import com.zenvelix.map.api.event.TripCancelableCallback;
import com.zenvelix.map.api.event.TripOnCameraChangeListener;
import com.zenvelix.map.api.event.TripOnMapClickListener;
import com.zenvelix.map.api.event.TripOnMarkerClickListener;
import com.zenvelix.map.api.position.LatLngBounds;
import com.zenvelix.map.api.route.TripAddRouteOverlayListener;
import com.zenvelix.map.api.route.TripRouteOverlayOptions;

/** A map the app draws on, whatever engine is behind it. */
public interface ZenvelixMap {
    CameraUpdateFactory cameraUpdateFactory();

    void moveCamera(CameraUpdate update);

    /** Animates to update over durationMs; callback may be null. */
    void animateCamera(CameraUpdate update, long durationMs, TripCancelableCallback callback);

    TripMarkerOptions newMarkerOptions();

    TripMarker addMarker(TripMarkerOptions options);

    void removeMarker(TripMarker marker);

    /** Brings the marker to the front and shows its info window. */
    void selectMarker(TripMarker marker);

    TripPolylineOptions newPolylineOptions();

    TripPolyline addPolyline(TripPolylineOptions options);

    TripTileOverlay addTileOverlay(TripTileOverlayOptions options);

    /** Searches the route between the options' ends and draws it; the listener hears the outcome. */
    void addRoute(TripRouteOverlayOptions options, TripAddRouteOverlayListener listener);

    LatLngBounds.Builder boundsBuilder();

    TripUiSettings getUiSettings();

    void setOnMarkerClickListener(TripOnMarkerClickListener listener);

    void setOnMapClickListener(TripOnMapClickListener listener);

    void setOnCameraChangeListener(TripOnCameraChangeListener listener);

    void showMapText(boolean show);

    void setMaxZoomLevel(float zoom);

    void setMinZoomLevel(float zoom);

    void setCustomMapStylePath(String path);

    /** Meters one screen pixel covers at the current zoom. */
    float getScalePerPixel();

    void clear();
}
