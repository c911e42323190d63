package com.zenvelix.map.api.route;

/** Told how a route search ended: the route drawn, or the search's error code. */
public interface TripAddRouteOverlayListener {
    void onRouteSearchSucceed(TripRouteOverlay routeOverlay);

    void onRouteSearchFailed(int errorCode);
}
