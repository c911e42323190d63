package mivevan.android.location;

import java.util.HashMap;
import java.util.Map;

import mivevan.android.uniapi.UniApi;

/**
 * Keeps account of location requests: each request the app makes is committed as a
 * "LocationRequested" event of the page in front, so that uses of the location can be audited.
 */
public final class LocationService {

    private static final LocationService sInstance = new LocationService();

    private LocationService() {
    }

    public static LocationService getInstance() {
        return sInstance;
    }

    public void notifyLocationRequested() {
        Map<String, String> args = new HashMap<>();
        args.put("page", UniApi.getUserTracker().getCurrentPageName());
        args.put("time", String.valueOf(System.currentTimeMillis()));
        UniApi.getUserTracker().trackCommitEvent("LocationRequested", null, args);
    }
}
