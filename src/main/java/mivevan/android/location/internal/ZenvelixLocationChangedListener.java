package mivevan.android.location.internal;

import android.location.Location;

/**
 * Told by the location client of each fix, or of the failure (a null location with the error
 * code and message; code 0 on success).
 */
public interface ZenvelixLocationChangedListener {
    void onLocationChanged(Location location, int errorCode, String errorInfo);
}
