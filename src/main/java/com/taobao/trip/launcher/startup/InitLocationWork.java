/*
 * Feeds a cached location into MTOP at launch and tracks whether location permission is available.
 * Without coarse or fine location permission it commits an LBSPermission event with status 0 and
 * stops. Otherwise it asks LocationManager for a cached location, passes its longitude and
 * latitude as strings to the Mtop instance, and commits status 1.
 */
package com.taobao.trip.launcher.startup;

import android.Manifest;
import android.content.Context;

import com.taobao.trip.common.api.TripUserTrack;
import com.taobao.trip.common.util.AppLaunchedCallback;

import mivevan.android.location.LocationManager;
import mivevan.android.location.LocationVO;
import mivevan.android.permission.PermissionsHelper;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.intf.Mtop;

public class InitLocationWork extends AppLaunchedCallback {
    /**
     * Reused across calls; the status key is overwritten before each event is committed.
     */
    private final Map<String, String> trackParams = new HashMap<>();

    @Override
    public void execute(Context context) {
        // Stops only when both permissions are missing; holding either one is enough to continue.
        if (!PermissionsHelper.hasAllPermissions("android.permission.ACCESS_COARSE_LOCATION")
                && !PermissionsHelper.hasAllPermissions(Manifest.permission.ACCESS_FINE_LOCATION)) {
            trackParams.put("status", String.valueOf(0));
            TripUserTrack.getInstance().trackCommitEvent("LBSPermission", trackParams);
            return;
        }
        // The argument 86400000 ms equals 24 × 60 × 60 × 1000, one day.
        LocationVO location = LocationManager.getInstance().getCachedLocation(86400000L);
        // With no cached location, no coordinates are set and no event is committed.
        if (location != null) {
            String mLongitude = Double.toString(location.getLongtitude());
            String mLatitude = Double.toString(location.getLatitude());
            UniApi.getLogger().d("InitLocationWork", "longtitude=" + mLongitude + ",latitude" + mLatitude);

            Mtop.instance(null, context, UniApi.getEnv().getTtid()).
                    setCoordinates(mLongitude, mLatitude); // NOSONAR
            trackParams.put("status", String.valueOf(1));
            TripUserTrack.getInstance().trackCommitEvent("LBSPermission", trackParams);
        }
    }

}
