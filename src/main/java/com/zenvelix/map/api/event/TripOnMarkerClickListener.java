package com.zenvelix.map.api.event;

import com.zenvelix.map.api.addon.TripMarker;

/** Told of a tap on a marker; true when it handled the tap. */
public interface TripOnMarkerClickListener {
    boolean onMarkerClick(TripMarker marker);
}
