/*
 * Reports telemetry about location fixes from the AMap SDK and from a second source tagged "lost".
 * A start stamp set by markLocateStart is the base for every timing value sent later, so a locate
 * cycle should call it before reportAmapResult or compareLocations. reportAmapResult sends one
 * result event per AMap fix plus a coordinate event. compareLocations records per-source
 * performance and sends a difference event only on failure or a large gap. reportDistanceSample
 * hands blended distances to Util's throttled reporter, and the on* methods at the end forward to
 * these.
 */
package mivevan.android.location.internal;

import android.content.Context;
import android.location.Location;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.DPoint;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class LocationMonitor {
    /**
     * Wall-clock millis of the last locate start; it stays 0 until markLocateStart runs, so a
     * report sent before then carries a time close to the full epoch value.
     */
    private static long lastLocateTime = 0;
    /**
     * Guards the one-time registration of the locationPerf metric; getAndSet makes sure only the
     * first caller registers, even when calls race.
     */
    private static AtomicBoolean registered = new AtomicBoolean(false);

    private LocationMonitor() {
    }

    static void reportDistanceSample(float distance, boolean amap) {
        // Util throttles per type string, so "amap" and "lost" samples are rate-limited
        // independently of each other.
        Util.reportDistance(amap ? "amap" : "lost", distance);
    }

    static void markLocateStart() {
        lastLocateTime = System.currentTimeMillis();
    }

    static void reportAmapResult(AMapLocation amapLocation) {
        boolean success;
        String strErrorCode;
        String strErrorMessage;
        String strDetail;
        String strLocationType;
        String accuracyText;
        // A null fix is reported as a failure with code "-99" and empty type and accuracy, so the
        // event always carries the same keys.
        if (amapLocation == null) {
            success = false;
            strErrorCode = "-99";
            strErrorMessage = "location is null";
            strDetail = "location null";
            strLocationType = "";
            accuracyText = "";
        } else {
            // Only error code 0 counts as success; every other code takes the failure path with
            // its code and detail text.
            success = amapLocation.getErrorCode() == 0;
            strErrorCode = String.valueOf(amapLocation.getErrorCode());
            strErrorMessage = amapLocation.getLocationDetail();
            accuracyText = String.valueOf(amapLocation.getAccuracy());
            strDetail = amapLocation.toString();
            strLocationType = String.valueOf(amapLocation.getLocationType());
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("success", String.valueOf(success));
        map.put("locationType", strLocationType);
        map.put("accuracy", accuracyText);
        map.put("detail", strDetail);
        map.put("errCode", strErrorCode);
        map.put("errMsg", strErrorMessage);
        // Elapsed time since the last locate start, e.g. started at 1000 ms and reported at 3500
        // ms gives "2500".
        map.put("time", String.valueOf(System.currentTimeMillis() - lastLocateTime));
        UniApi.getUserTracker().trackCommitEvent("AMapLocationResult", null, map);

        // Success and failure call different Alarm methods, and only the failure call carries the
        // error code and message.
        if (success) {
            AppMonitor.Alarm.c("ZenvelixLocation", "AmapLocationSuccRate");
        } else {
            AppMonitor.Alarm.a("ZenvelixLocation", "AmapLocationSuccRate", strErrorCode, strErrorMessage);
        }

        // Coordinates are sent even for a failed fix, as long as the object exists.
        if (amapLocation != null) {
            double lng = amapLocation.getLongitude();
            double lat = amapLocation.getLatitude();
            HashMap<String, String> params = new HashMap<>(3);
            params.put("longitude", String.valueOf(lng));
            params.put("latitude", String.valueOf(lat));
            String ssid = getWifiSSID();
            // The ssid key is left out when no SSID could be read, rather than sent empty.
            if (!TextUtils.isEmpty(ssid)) {
                params.put("ssid", ssid);
            }
            UniApi.getUserTracker().trackCommitEvent("diss", null, params);
        }
    }

    /**
     * Returns null when the Wi-Fi service or connection info is unavailable or any call throws, so
     * callers must handle null.
     */
    private static String getWifiSSID() {
        String ssid = null;
        try {
            WifiManager wifiManager = (WifiManager) StaticContext.getContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    ssid = wifiInfo.getSSID();
                }
            }
        } catch (Throwable ignore) {
        }
        return ssid;
    }

    /**
     * Either argument may be null; a null source is recorded as failed and its fields fall back to
     * null or "-1".
     */
    static void compareLocations(Location lostLoc, AMapLocation amapLocation) {
        if (lostLoc != null) {
            reportLocatingPerf(lostLoc, "lost", getLocationTypeText(lostLoc));
        }
        if (amapLocation != null) {
            reportLocatingPerf(amapLocation, "amap", getLocationTypeText(amapLocation));
        }

        HashMap<String, String> map = new HashMap<>(6);
        // AMap success needs a non-null fix with error code 0, while the "lost" source counts as
        // successful whenever it is non-null.
        final boolean amapSuccess = amapLocation != null
                && amapLocation.getErrorCode() == 0;

        final boolean lostSuccess = lostLoc != null;
        if (amapSuccess) {
            map.put("amap_status", "success");
        } else {
            map.put("amap_status", "fail");
            // Error details are added only when AMap returned an object; a null AMap fix gets just
            // the "fail" status.
            if (amapLocation != null) {
                int code = amapLocation.getErrorCode();
                String msg = amapLocation.getLocationDetail();
                map.put("amap_errcode", String.valueOf(code));
                map.put("amap_errinfo", msg);
            }
        }

        if (lostSuccess) {
            map.put("lost_status", "success");
        } else {
            map.put("lost_status", "fail");
        }

        DPoint amapPoint = LocationUtils.toDPoint(amapLocation);
        DPoint lostPoint = LocationUtils.toDPoint(lostLoc);

        final boolean isChina = LocationUtils.isChina(amapLocation);
        // When isChina is false and the "lost" fix exists, its point comes from convertToDPoint
        // instead of toDPoint before the distance is measured.
        if (!isChina && lostSuccess) {
            lostPoint = LocationUtils.convertToDPoint(lostLoc);
        }
        map.put("amap_location", formatPoint(amapPoint));
        map.put("amap_type", getLocationTypeText(amapLocation));
        map.put("amap_accuracy", getAccuracyText(amapLocation));
        map.put("amap_elapse", getElapsedNanosText(amapLocation));

        map.put("lost_location", formatPoint(lostPoint));
        map.put("lost_type", getLocationTypeText(lostLoc));
        map.put("lost_accuracy", getAccuracyText(lostLoc));
        map.put("lost_elapse", getElapsedNanosText(lostLoc));

        map.put("isChina", isChina ? "0" : "1");

        float distance = LocationUtils.distanceBetween(amapPoint, lostPoint);
        float threshold = 500.0f;
        // The distance is added only above 500 m, e.g. 620 m is sent as "620.0" while 320 m is
        // left out.
        if (distance > threshold) {
            map.put("distance", String.valueOf(distance));
        }
        // only report when a provider failed or the two results are too far apart
        if (!amapSuccess || !lostSuccess || distance > threshold) {
            UniApi.getUserTracker().trackCommitEvent("location_diff", null, map);
        }
    }

    private static void reportLocatingPerf(Location aMapLocation, String type, String locationType) {
        // Registration runs before the first commit so the dimensions and measures exist for every
        // later sample.
        if (!registered.getAndSet(true)) {
            DimensionSet dimensions = DimensionSet.create()
                    .addDimension("sdkType")
                    .addDimension("locationType");
            AppMonitor.register("ZenvelixLocation", "locationPerf", MeasureSet.create()
                    .addMeasure("deviceLocatingTime")
                    .addMeasure("accuracy"), dimensions);
        }

        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        dimensionValueSet.setValue("sdkType", type);
        dimensionValueSet.setValue("locationType", locationType);

        // Uses the same elapsed-since-start measure as the result event, for both sdkType values.
        long time = System.currentTimeMillis() - lastLocateTime;
        float accuracy = aMapLocation.getAccuracy();
        MeasureValueSet measureValueSet = MeasureValueSet.create();
        measureValueSet.setValue("deviceLocatingTime", time);
        measureValueSet.setValue("accuracy", accuracy);

        AppMonitor.Stat.c("ZenvelixLocation", "locationPerf", dimensionValueSet, measureValueSet);
    }

    /**
     * An AMapLocation is reported by its numeric location type, any other Location by its provider
     * name; null yields null.
     */
    private static String getLocationTypeText(Location location) {
        if (location != null) {
            if (location instanceof AMapLocation) {
                int iLocationType = ((AMapLocation) location).getLocationType();
                return String.valueOf(iLocationType);
            } else {
                return location.getProvider();
            }
        }
        return null;
    }

    /**
     * A missing fix is sent as "-1" here and in getElapsedNanosText, so those keys always have a
     * value.
     */
    private static String getAccuracyText(Location location) {
        if (location != null) {
            return String.valueOf(location.getAccuracy());
        }
        return "-1";
    }

    private static String getElapsedNanosText(Location location) {
        if (location != null) {
            return String.valueOf(location.getElapsedRealtimeNanos());
        }
        return "-1";
    }

    /**
     * Returns null for a missing point, otherwise latitude and longitude joined as "lat,lng" in
     * that order.
     */
    private static String formatPoint(DPoint point) {
        if (point == null) {
            return null;
        }
        return point.getLatitude() + "," + point.getLongitude();
    }

    // The names the location client and blender use for the same reports.

    static void onLocationStart() {
        // Must run before onAmapLocation and onSourceLocations so their time fields are measured
        // from this locate.
        markLocateStart();
    }

    static void onAmapLocation(AMapLocation amapLocation) {
        reportAmapResult(amapLocation);
    }

    static void onSourceLocations(Location lostLoc, AMapLocation amapLocation) {
        compareLocations(lostLoc, amapLocation);
    }

    static void onBlendedLocation(float distance, boolean amap) {
        reportDistanceSample(distance, amap);
    }
}
