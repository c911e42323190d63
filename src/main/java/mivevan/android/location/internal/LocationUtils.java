/*
 * Supplies the geometry the location code needs: DPoint values built from either an AMapLocation
 * or an android Location, great-circle distance between two points, and a test against a rectangle
 * around mainland China. convertToAmapPoint is the only method that moves a coordinate. Inside the
 * rectangle it applies the WGS-84 to GCJ-02 shift, and outside it passes the point through. Every
 * toDPoint, toPoint and convertToDPoint variant copies coordinates unchanged. All methods are
 * static and keep no state.
 */
package mivevan.android.location.internal;

import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.DPoint;

/**
 * Positions of the two location sources as map points, their distance, and whether a position
 * lies in mainland China, where maps use the GCJ-02 coordinate system instead of GPS (WGS-84).
 */
public class LocationUtils {

    /**
     * Mean Earth radius in meters; the distance result scales linearly with it.
     */
    private static final double EARTH_RADIUS_METERS = 6371008.8;

    // WGS-84 to GCJ-02: the Krasovsky ellipsoid and the offset polynomials of the public standard.
    private static final double KRASOVSKY_A = 6378245.0;
    private static final double KRASOVSKY_EE = 0.00669342162296594323;

    /** The great-circle distance in meters between two positions in degrees. */
    public static float calculateLineDistance(DPoint from, DPoint to) {
        double lat1 = Math.toRadians(from.getLatitude());
        double lat2 = Math.toRadians(to.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to.getLongitude() - from.getLongitude());
        // Haversine term. Example: two points one degree of latitude apart on one meridian give
        // dLat ≈ 0.017453 and a = sin²(0.0087266) ≈ 7.615e-5, so the distance is
        // 2·6371008.8·asin(0.0087265) ≈ 111,195 m.
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Math.min keeps asin's argument at most 1, since rounding can push sqrt(a) just above 1
        // for nearly opposite points and asin would then return NaN.
        return (float) (2 * EARTH_RADIUS_METERS * Math.asin(Math.min(1, Math.sqrt(a))));
    }

    public static float distanceBetween(DPoint from, DPoint to) {
        return calculateLineDistance(from, to);
    }

    public static DPoint toDPoint(AMapLocation location) {
        return new DPoint(location.getLatitude(), location.getLongitude());
    }

    public static DPoint toDPoint(Location location) {
        return new DPoint(location.getLatitude(), location.getLongitude());
    }

    public static DPoint toPoint(AMapLocation location) {
        return toDPoint(location);
    }

    public static DPoint toPoint(Location location) {
        return toDPoint(location);
    }

    /**
     * Despite its name, this applies no coordinate-system shift; it is the same copy as toDPoint.
     */
    public static DPoint convertToDPoint(Location location) {
        return toDPoint(location);
    }

    /** Outside the rough box of mainland China (lng 72.004-137.8347, lat 0.8293-55.8271). */
    public static boolean isOutOfChina(double lat, double lng) {
        // The test is only a rectangle: lat 37.5, lng 127.0 falls inside and would be shifted,
        // while lat 35.7, lng 139.7 is outside because its longitude exceeds 137.8347.
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    public static boolean isOutOfChina(Location location) {
        return isOutOfChina(location.getLatitude(), location.getLongitude());
    }

    public static boolean isOutOfChina(AMapLocation location) {
        return isOutOfChina(location.getLatitude(), location.getLongitude());
    }

    public static boolean isChina(AMapLocation location) {
        return !isOutOfChina(location);
    }

    /** A GPS fix as a point of the map's coordinates: shifted to GCJ-02 inside China, kept outside. */
    public static DPoint convertToAmapPoint(Location location) {
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        if (isOutOfChina(lat, lng)) {
            return new DPoint(lat, lng);
        }
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        // magic becomes 1 − e²·sin²(lat), the term both radii of curvature below are built from.
        magic = 1 - KRASOVSKY_EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Turns the offsets into degrees: latitude divides by the meridian radius
        // a(1−e²)/magic^1.5 and longitude by the parallel's radius a·cos(lat)/√magic, each then
        // multiplied by 180/π.
        dLat = (dLat * 180.0) / ((KRASOVSKY_A * (1 - KRASOVSKY_EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (KRASOVSKY_A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new DPoint(lat + dLat, lng + dLng);
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
