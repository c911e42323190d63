package mivevan.android.location.internal;

import android.location.Location;

import com.amap.api.location.AMapLocation;

/**
 * Combines the fixes of the map SDK and of the system location service into one result.
 */
public interface LocationBlender {

    void setAmapLocation(AMapLocation location);

    void setLostLocation(Location location);

    /** The better of the fixes given, or null when there is none. */
    Location getBlendedLocation();

    /** Why there is no usable fix, or null. */
    LocationError getError();

    void reset();

    /** Makes the app's blender. */
    final class Factory {

        private Factory() {
        }

        public static LocationBlender create() {
            return new LocationBlenderImpl();
        }
    }
}
