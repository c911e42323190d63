/*
 * Makes the navigation view, when tapped, open the map navigation page. The page gets the
 * latitude, longitude, address and city from the params given to process, with closeSelf set to
 * true.
 */
package com.zenvelix.map.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

public class CommonBasicNavProcessor implements Processor<CommonMapParams> {
    protected View navigationView;

    public CommonBasicNavProcessor(View navigationView) {
        this.navigationView = navigationView;
    }

    @Override
    public void process(Activity activity, final CommonMapParams params) {
        navigationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are read at tap time from the params captured in process. If coordinate
                // parsing failed, lat and lon are sent as the string NaN.
                double[] latLng = params.getLatLng();
                String address = params.getAddress();
                String cityName = params.getCityName();
                Bundle bundle = new Bundle();
                bundle.putString("action.name", "com.taobao.trip.action.map_navigation");
                bundle.putString("lat", String.valueOf(latLng[0]));
                bundle.putString("lon", String.valueOf(latLng[1]));
                bundle.putBoolean("closeSelf", true);
                bundle.putString("address", address);
                bundle.putString("city", cityName);
                UniApi.f().e(StaticContext.c(), "page://map_navigation", bundle);
            }
        });
    }
}
