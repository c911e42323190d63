// Stand-in for DriveRouteResult from the maker's map services SDK (com.amap.api.services.route): only the members the app calls.
package com.amap.api.services.route;

import java.util.List;

public class DriveRouteResult {
    private final List<DrivePath> paths;

    public DriveRouteResult(List<DrivePath> paths) {
        this.paths = paths;
    }
    public List<DrivePath> getPaths() {
        return paths;
    }
}
