// Stand-in for AMapLocation from the maker's SDK (com.amap.api.location): only the members the app calls.
package com.amap.api.location;

import android.location.Location;

/** A location result of the location service: a platform location plus its error code and detail. */
public class AMapLocation extends Location {
    /** The location service could not give a position. */
    public static final int ERROR_CODE_FAILURE_LOCATION = 4;

    private int errorCode;
    private String locationDetail;
    private int locationType;

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public void setLocationDetail(String locationDetail) {
        this.locationDetail = locationDetail;
    }

    public int getLocationType() {
        return locationType;
    }
}
