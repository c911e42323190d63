// Stand-in for WalkRouteResult from the maker's map services SDK (com.amap.api.services.route): only the members the app calls.
package com.amap.api.services.route;

import java.util.List;

public class WalkRouteResult {
    private final List<WalkPath> paths;

    public WalkRouteResult(List<WalkPath> paths) {
        this.paths = paths;
    }
    public List<WalkPath> getPaths() {
        return paths;
    }
}
