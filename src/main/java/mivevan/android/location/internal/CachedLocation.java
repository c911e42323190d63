package mivevan.android.location.internal;

import mivevan.android.location.LocationVO;

/**
 * A located position as the cache keeps it (as JSON): the location and when it was found.
 */
public class CachedLocation {

    private LocationVO location;
    private long locateTime;

    public CachedLocation() {
    }

    public CachedLocation(LocationVO location, long locateTime) {
        this.location = location;
        this.locateTime = locateTime;
    }

    public LocationVO getLocation() {
        return location;
    }

    public void setLocation(LocationVO location) {
        this.location = location;
    }

    public long getLocateTime() {
        return locateTime;
    }

    public void setLocateTime(long locateTime) {
        this.locateTime = locateTime;
    }
}
