package com.zenvelix.map.api.route;

/** A route drawn on a map. */
public interface TripRouteOverlay {
    void removeFromMap();
}
