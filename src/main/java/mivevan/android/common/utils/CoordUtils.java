package mivevan.android.common.utils;

import com.zenvelix.map.CoordinatorUtils;

import mivevan.android.location.internal.LocationUtils;

/**
 * Coordinates of Hong Kong, Macao and Taiwan: their maps use GPS (WGS-84) coordinates, while a
 * mainland map engine expects GCJ-02.
 */
public class CoordUtils {

    /** Rough boxes {minLat, maxLat, minLng, maxLng} of Hong Kong, Macao and Taiwan. */
    private static final double[][] HK_MO_TW = {
            {22.15, 22.57, 113.83, 114.45},
            {22.10, 22.22, 113.52, 113.60},
            {21.85, 25.35, 119.30, 122.10},
    };

    /** {latitude, longitude} of a WGS-84 position, shifted to GCJ-02. */
    public static double[] a(double lat, double lng) {
        return CoordinatorUtils.gps84_To_Gcj02(lat, lng);
    }

    /** Whether the position lies in China's rough box (mainland, Hong Kong, Macao and Taiwan). */
    public static boolean b(double lat, double lng) {
        return !LocationUtils.isOutOfChina(lat, lng);
    }

    /** Whether the position lies in mainland China: in the box and outside Hong Kong, Macao and Taiwan. */
    public static boolean c(double lat, double lng) {
        if (!b(lat, lng)) {
            return false;
        }
        for (double[] box : HK_MO_TW) {
            if (lat >= box[0] && lat <= box[1] && lng >= box[2] && lng <= box[3]) {
                return false;
            }
        }
        return true;
    }
}
