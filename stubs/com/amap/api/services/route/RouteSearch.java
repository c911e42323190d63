// Stand-in for RouteSearch from the maker's map services SDK (com.amap.api.services.route): only the members the app calls.
// The route service cannot be reached from here: creating a search fails with AMapException, as it does
// when the service is not available.
package com.amap.api.services.route;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class RouteSearch {
    public static final int DrivingDefault = 0;

    public RouteSearch(android.content.Context context) throws AMapException {
        throw new AMapException("route search service not available");
    }
    public void setRouteSearchListener(OnRouteSearchListener listener) {
    }
    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
    }
    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
    }

    public interface OnRouteSearchListener {
        void onWalkRouteSearched(WalkRouteResult result, int code);
        void onDriveRouteSearched(DriveRouteResult result, int code);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }
    }
}
