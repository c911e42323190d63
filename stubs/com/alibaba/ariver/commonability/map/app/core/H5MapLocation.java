// Stand-in for H5MapLocation from the maker's SDK (com.alibaba.ariver.commonability.map.app.core): only the members the app calls.
package com.alibaba.ariver.commonability.map.app.core;

import android.location.Location;
import android.os.Bundle;

/**
 * A location fix as the map hands it on: a copy of the platform's fix with an error code (0 for a
 * usable fix) and an error text kept in its extras.
 */
public class H5MapLocation extends Location {
    private static final String KEY_ERROR_CODE = "h5MapErrorCode";
    private static final String KEY_ERROR_INFO = "h5MapErrorInfo";

    public H5MapLocation(Location location, int errorCode, String errorInfo) {
        super(location);
        Bundle extras = location.getExtras() != null ? new Bundle(location.getExtras()) : new Bundle();
        extras.putInt(KEY_ERROR_CODE, errorCode);
        extras.putString(KEY_ERROR_INFO, errorInfo);
        setExtras(extras);
    }

    /** The fix's error code; 0 for any fix that carries none. */
    public static int getErrorCode(Location location) {
        Bundle extras = location == null ? null : location.getExtras();
        return extras == null ? 0 : extras.getInt(KEY_ERROR_CODE, 0);
    }

    public static String getErrorInfo(Location location) {
        Bundle extras = location == null ? null : location.getExtras();
        return extras == null ? null : extras.getString(KEY_ERROR_INFO);
    }
}
