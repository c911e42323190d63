/*
 * Holds a latitude and longitude pair as an immutable value that the map API passes around instead
 * of any engine's own type, with the engine adapters converting it at their edges. Equality and
 * hash both work from the exact values of the two doubles.
 */
package com.zenvelix.map.api.position;

import java.io.Serializable;

/**
 * A position on the map in degrees, independent of the map SDK underneath.
 */
public class LatLng implements Serializable {

    private static final long serialVersionUID = 1L;

    private final double latitude;
    private final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LatLng)) {
            return false;
        }
        LatLng other = (LatLng) o;
        // Double.compare makes NaN equal to NaN and tells 0.0 from -0.0, so equality agrees with
        // the bit-based hash below.
        return Double.compare(latitude, other.latitude) == 0 && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        long bits = Double.doubleToLongBits(latitude) * 31 + Double.doubleToLongBits(longitude);
        return (int) (bits ^ (bits >>> 32));
    }

    @Override
    public String toString() {
        return "LatLng(" + latitude + "," + longitude + ")";
    }
}
