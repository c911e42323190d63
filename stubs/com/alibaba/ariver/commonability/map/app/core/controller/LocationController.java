// Stand-in for LocationController from the maker's SDK (com.alibaba.ariver.commonability.map.app.core.controller): only the members the app calls.
package com.alibaba.ariver.commonability.map.app.core.controller;

import android.location.Location;

import com.alibaba.ariver.commonability.map.app.core.H5MapLocation;
import com.alibaba.ariver.commonability.map.app.ui.H5MapContainer;
import com.alibaba.ariver.commonability.map.sdk.api.RVLocationSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the device location for the map: a subclass gets fixes from a source and hands each to
 * {@link #onLocationChange}, which keeps the last one and tells the listeners. This base class has
 * no source, so it never becomes active.
 */
public class LocationController extends H5MapController {
    private final List<RVLocationSource.OnLocationChangedListener> listeners = new CopyOnWriteArrayList<>();
    private Location lastLocation;

    public LocationController(H5MapContainer mapContainer) {
        super(mapContainer);
    }

    /** Starts getting fixes; true when it started now. */
    protected boolean doActive() {
        return false;
    }

    /** Stops getting fixes; true when it stopped now. */
    protected boolean doDeactivate() {
        return false;
    }

    /** Whether the map shows the device location. The page's render data turns that on, and no map is drawn here. */
    public boolean isShowLocation() {
        return false;
    }

    /** The last fix, or null before the first. */
    public Location getLocation() {
        return lastLocation;
    }

    public void addLocationChangeLister(RVLocationSource.OnLocationChangedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeLocationChangeLister(RVLocationSource.OnLocationChangedListener listener) {
        listeners.remove(listener);
    }

    protected void onLocationChange(H5MapLocation location) {
        if (location != null && H5MapLocation.getErrorCode(location) == 0) {
            lastLocation = location;
        }
        for (RVLocationSource.OnLocationChangedListener listener : listeners) {
            listener.onLocationChanged(location);
        }
    }
}
