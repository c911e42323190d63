/*
 * Wires the station map's navigation button: each tap reads the station chosen at that moment and
 * opens the navigation page with its place, its address and the city given by the bus list. Until
 * the first tap nothing happens, and a tap with no station does nothing.
 */
package com.zenvelix.map.busstation;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zenvelix.map.common.Processor;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

/** The bus station map's navigation button: navigates to the station chosen on the map. */
public class BusNavProcessor implements Processor<AllBusStationInfo> {
    private final View navigationView;

    public BusNavProcessor(View navigationView) {
        this.navigationView = navigationView;
    }

    @Override
    public void process(Activity activity, final AllBusStationInfo params) {
        navigationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so a station picked on the map after process ran is the one
                // used; without a pick, the first station is used.
                BusStationInfo station = params.getSelected();
                if (station == null) {
                    return;
                }
                double[] location = station.getLocation();
                Bundle bundle = new Bundle();
                bundle.putString("action.name", "com.taobao.trip.action.map_navigation");
                // Coordinates go as strings, and an unknown one goes as "NaN".
                bundle.putString("lat", String.valueOf(location[0]));
                bundle.putString("lon", String.valueOf(location[1]));
                bundle.putBoolean("closeSelf", true);
                bundle.putString("address", station.getStationAddress());
                bundle.putString("city", params.getFromCityName());
                UniApi.getNavigator().openPage(StaticContext.context(), "page://map_navigation", bundle);
            }
        });
    }
}
