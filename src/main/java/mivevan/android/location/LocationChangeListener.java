package mivevan.android.location;

/**
 * Told by LocationManager when a location is found or locating fails.
 */
public interface LocationChangeListener {
    void onLocationChange(LocationVO location);

    void onLocationFailed(int errorCode, String errorMsg);
}
