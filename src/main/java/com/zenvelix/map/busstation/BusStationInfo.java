/*
 * Carries one station's text fields and place as a serializable bean, so a whole station list can
 * travel in a page bundle. Latitude and longitude are NaN until set, and both setter forms turn
 * missing input into NaN instead of failing.
 */
package com.zenvelix.map.busstation;

import android.text.TextUtils;

import com.zenvelix.map.api.position.LatLng;

import java.io.Serializable;

/** One bus station shown on the station map: name, address, phone, opening hours, place and tag. */
public class BusStationInfo implements Serializable {
    private String stationName;
    private String stationAddress;
    private String stationTel;
    private String stationOfficeHours;
    /**
     * NaN marks an unknown coordinate; getLocation and toLatLng pass it on unchanged.
     */
    private double latitude = Double.NaN;
    private double longitude = Double.NaN;
    private String label;

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getStationAddress() {
        return stationAddress;
    }

    public void setStationAddress(String stationAddress) {
        this.stationAddress = stationAddress;
    }

    public String getStationTel() {
        return stationTel;
    }

    public void setStationTel(String stationTel) {
        this.stationTel = stationTel;
    }

    public String getStationOfficeHours() {
        return stationOfficeHours;
    }

    public void setStationOfficeHours(String stationOfficeHours) {
        this.stationOfficeHours = stationOfficeHours;
    }

    /** An empty or unparsable value leaves the latitude unknown. */
    public void setLatitude(String latitude) {
        this.latitude = parse(latitude);
    }

    public void setLatitude(Double latitude) {
        // A null boxed value is stored as NaN, the same as an empty string.
        this.latitude = latitude == null ? Double.NaN : latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = parse(longitude);
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude == null ? Double.NaN : longitude;
    }

    /** {latitude, longitude}; NaN where unknown. */
    public double[] getLocation() {
        // Builds a fresh array on each call, with latitude at index 0 and longitude at index 1, so
        // callers may change it freely.
        return new double[]{latitude, longitude};
    }

    public LatLng toLatLng() {
        return new LatLng(latitude, longitude);
    }

    /** A tag shown beside the name on the station's card; none when empty. */
    public String getLabel() {
        return label;
    }

    private static double parse(String value) {
        try {
            // "31.2" gives 31.2; null or "" gives NaN without parsing, and text such as "abc"
            // throws NumberFormatException, which the catch below turns into NaN.
            return TextUtils.isEmpty(value) ? Double.NaN : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }
}
