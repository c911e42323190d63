/*
 * Startup callback that sends the last known location to ThemeManager.getInstance().request,
 * turning unknown values into nulls; with no last location, all three arguments are null.
 */
package com.taobao.trip.launcher.startup;

import android.content.Context;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.thememanager.ThemeManager;
import com.taobao.trip.common.util.AppLaunchedCallback;

import mivevan.android.location.LocationManager;
import mivevan.android.location.LocationVO;

public class InitThemeWork extends AppLaunchedCallback {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void execute(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        LocationVO lastLocation = LocationManager.getInstance().getLastLocation();
        Double latitudeValue = null;
        String cityCode = null;
        Double longitudeValue = null;
        if (lastLocation != null) {
            double latitude = lastLocation.getLatitude();
            double longtitude = lastLocation.getLongtitude();
            // A zero coordinate means it is unknown
            latitudeValue = latitude != 0.0d ? Double.valueOf(latitude) : null;
            // Each axis is tested on its own: latitude 0.0 with longitude 120.5 sends a null
            // latitude and a longitude of 120.5.
            if (longtitude != 0.0d) {
                longitudeValue = Double.valueOf(longtitude);
            }
            // The city code is passed as returned, even when both coordinates became null.
            cityCode = lastLocation.getCityCode();
        }
        // The argument order is longitude, then latitude, then city code.
        ThemeManager.getInstance().request(longitudeValue, latitudeValue, cityCode);
    }
}
