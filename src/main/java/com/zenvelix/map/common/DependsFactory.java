/*
 * Sets up a CommonBasicMapActivity from its launching Intent and parses that Intent's extras, with
 * both steps keyed on the data URI's host. injectInto builds an info card processor, a map view
 * processor and a nav processor and hands all three to the activity. parseParams returns the
 * matching parameter object, so bus-station data goes with the bus processors and CommonMapParams
 * goes with the basic ones. Each method first asks InstrumentAPI whether $surgeonFlag handles its
 * index; if it does, the method forwards its arguments there and skips its own body.
 */
package com.zenvelix.map.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.zenvelix.map.ZenvelixMapView;
import com.zenvelix.map.busstation.AllBusStationInfo;
import com.zenvelix.map.busstation.BusNavProcessor;
import com.zenvelix.map.busstation.BusStationInfoCardProcessor;
import com.zenvelix.map.busstation.BusStationMapProcessor;

public class DependsFactory {
    private static transient ISurgeon $surgeonFlag;

    public static void injectInto(CommonBasicMapActivity activity, Intent intent) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{activity, intent});
            return;
        }
        // An Intent with no data URI gets no processors set here.
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        if (TextUtils.equals(uri.getHost(), "bus_station_map")) {
            if (InstrumentAPI.support($surgeonFlag, "3")) {
                $surgeonFlag.surgeon$dispatch("3", new Object[]{activity});
                return;
            }
            // The bus branch wires map clicks to the card: the map processor reports a clicked
            // station to infoCardProcessor, which is registered as its listener.
            BusStationInfoCardProcessor infoCardProcessor = new BusStationInfoCardProcessor();
            ZenvelixMapView mapview = activity.getMapview();
            BusStationMapProcessor mapViewProcessor = new BusStationMapProcessor(mapview);
            mapViewProcessor.setOnBusStationClickedListener(infoCardProcessor);
            // In this mode the my-location button and the scale container are hidden, while the
            // basic branch passes those views to BasicMapProcessor instead.
            activity.findViewById(R.id.btn_common_map_my_location).setVisibility(View.GONE);
            activity.findViewById(R.id.container_common_map_scale).setVisibility(View.GONE);
            BusNavProcessor navProcessor = new BusNavProcessor(activity.findViewById(R.id.btn_common_map_nav));
            activity.setInfoCardProcessor(infoCardProcessor);
            activity.setMapViewProcessor(mapViewProcessor);
            activity.setNavProcessor(navProcessor);
        } else {
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                $surgeonFlag.surgeon$dispatch("2", new Object[]{activity});
                return;
            }
            BasicInfoCardProcessor infoCardProcessor2 = new BasicInfoCardProcessor();
            BasicMapProcessor mapViewProcessor2 = new BasicMapProcessor(activity.getMapview(), activity.findViewById(R.id.btn_common_map_my_location), (TextView) activity.findViewById(R.id.tv_common_map_scale));
            CommonBasicNavProcessor navProcessor2 = new CommonBasicNavProcessor(activity.findViewById(R.id.btn_common_map_nav));
            activity.setInfoCardProcessor(infoCardProcessor2);
            activity.setMapViewProcessor(mapViewProcessor2);
            activity.setNavProcessor(navProcessor2);
        }
    }

    public static Object parseParams(Intent intent) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return $surgeonFlag.surgeon$dispatch("4", new Object[]{intent});
        }
        // Returns null when there is no data URI, which matches the early return in injectInto.
        Uri uri = intent.getData();
        if (uri == null) {
            return null;
        }
        if (TextUtils.equals(uri.getHost(), "bus_station_map")) {
            Bundle bundle = intent.getExtras();
            if (InstrumentAPI.support($surgeonFlag, "5")) {
                return (AllBusStationInfo) $surgeonFlag.surgeon$dispatch("5", new Object[]{bundle});
            }
            return AllBusStationInfo.parse(bundle);
        }
        // Missing extras become an empty Bundle here, so CommonMapParams always gets a non-null
        // bundle; the bus branch passes the extras on as they are returned.
        return CommonMapParams.createFromBundle(intent.getExtras() != null ? intent.getExtras() : new Bundle());
    }
}
