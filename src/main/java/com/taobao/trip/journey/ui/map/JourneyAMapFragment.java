/*
 * Shows one location on a map with a single marker and a navigation action. onCreateView reads a
 * position and title from the fragment arguments, either from a serialized JourneyPOIVO or from
 * separate "lat"/"lng" and "addressName" entries. It then binds the layout, gets the map, and
 * calls showMarker. The header's right item passes the resulting marker to mapNav, which opens the
 * "map_navigation" page. The lifecycle overrides forward each callback to the MapView so that it
 * follows the fragment's state.
 */
package com.taobao.trip.journey.ui.map;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.zenvelix.fast.R;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.widget.NavgationbarView;

import mivevan.android.uniapi.UniApi;

public class JourneyAMapFragment extends TripBaseFragment {

    private static final String TAG = "JourneyAMapFragment";
    /*
     * 北京的经纬度
     */
    private static final double LAT_INIT = 39.90403;
    private static final double LNG_INIT = 116.407525;
    /**
     * lat and lng start at the default constants, and showMarker treats those exact values as "no
     * location". So when the arguments carry no usable coordinates, the user sees a toast instead
     * of a marker.
     */
    private double lat = LAT_INIT;
    private double lng = LNG_INIT;
    /**
     * Both branches of onCreateView overwrite this, possibly with null.
     */
    private String title = "POI位置";

    private RelativeLayout mRootRlContainer;
    private View mView;
    private NavgationbarView mHeader;
    private MapView mapView;
    private AMap aMap;
    /**
     * Set only by showMarker and stays null when the coordinates are rejected; the header's
     * navigation item does nothing in that case.
     */
    private Marker marker;

    /**
     * Packs the marker position as strings plus an address, and optionally a city, into a Bundle
     * and opens the navigation page with it. The address comes from the marker snippet when
     * present, otherwise from title.
     */
    private void mapNav(Marker marker) {
        Bundle params = new Bundle();
        params.putString("action.name", "com.taobao.trip.action.map_navigation");
        params.putString("lat", marker.getPosition().latitude + "");
        params.putString("lon", marker.getPosition().longitude + "");
        String filterString = marker.getSnippet();
        if (!TextUtils.isEmpty(filterString)) {
            // Example: snippet "12 West Lake Rd,Hangzhou" yields address "12 West Lake Rd" and
            // city "Hangzhou"; any parts after a second comma are ignored.
            if (filterString.contains(",")) {
                // snippet in the form "address,city"
                String[] strings = filterString.split(",");
                String city = strings[1];
                String address = strings[0];
                if (!TextUtils.isEmpty(city)) {
                    params.putString("city", city);
                }
                if (!TextUtils.isEmpty(address)) {
                    params.putString("address", address);
                }
            } else {
                params.putString("address", filterString);
            }
        } else {
            // With no snippet the marker title is the only address text, and it is omitted when
            // empty.
            if (!TextUtils.isEmpty(title)) {
                params.putString("address", title);
            }

        }
        openPage("map_navigation", params, null);
    }


    private void showMarker() {
        // Exact double comparison works here because lat and lng hold the very constants they were
        // initialised with. (0,0) is also rejected, since that is what a missing value read
        // through getDouble produces.
        if ((lat == LAT_INIT && lng == LNG_INIT) || (lat == 0 && lng == 0)) {
            toast("没有有效经纬信息", 0);
            return;
        }
        UniApi.getLogger().d(TAG, new StringBuilder("lat=").append(lat).append(",lng= ").append(lng).toString());
        // Two camera updates in sequence: first centre on the point, then set zoom level 16.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lng)));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        int resource_id = R.drawable.trip_route_smallpoint;
        // The returned marker is kept for the navigation button; showInfoWindow makes its title
        // visible without a tap.
        marker = aMap.addMarker(new MarkerOptions().position(new LatLng(lat, lng)).title(title).icon(BitmapDescriptorFactory.fromResource(resource_id)));
        marker.showInfoWindow();
    }

    private void showToast(String msg) {
        toast(msg, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        UniApi.getLogger().d(TAG, "###JourneyCardBackFragment onCreateView");
        Bundle params = getArguments();
        JourneyPOIVO mLocationEntity = (JourneyPOIVO) params.getSerializable("journeypoivo");
        if (mLocationEntity != null) {
            // Each coordinate is checked separately, so a POI missing one of them keeps the
            // default for that axis only.
            Double lt = mLocationEntity.getLatitude();
            if (lt != null) {
                lat = lt;
            }
            if (mLocationEntity.getLongitude() != null) {
                lng = mLocationEntity.getLongitude();
            }
            title = mLocationEntity.getPoiName();

        } else {
            String temp_lat = params.getString("lat");
            String temp_lng = params.getString("lng");
            // Coordinates may arrive as strings or as doubles. Double.parseDouble throws on a
            // missing or non-numeric string, and the catch then rereads both keys as doubles.
            // Bundle.getDouble yields 0.0 for a missing key, so when both are absent showMarker
            // sees (0,0) and shows the toast.
            try {
                lat = Double.parseDouble(temp_lat);
                lng = Double.parseDouble(temp_lng);
            } catch (Throwable e) {
                try {
                    lat = params.getDouble("lat");
                    lng = params.getDouble("lng");
                } catch (Throwable t) {
                    Log.w(this.getClass().getSimpleName(), t.toString());
                }
            }

            title = params.getString("addressName");
            // Long names are cut for display: a 25-character name becomes its first 20 characters
            // plus "...", 23 in total.
            if (!TextUtils.isEmpty(title) && title.length() > 20) {
                title = title.substring(0, 20);
                title = title + "...";
            }

        }

        mView = inflater.inflate(R.layout.journey_amap_activity, null);

        mRootRlContainer = (RelativeLayout) mView.findViewById(R.id.root_rl_container);
        // Registering even an empty listener makes the container clickable, so taps on blank areas
        // are consumed here rather than reaching views behind the fragment.
        mRootRlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mHeader = (NavgationbarView) mView.findViewById(R.id.journey_header);
        mHeader.setTitle("地图");
        mHeader.setLeftItemClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                popToBack();

            }
        });
        mapView = (MapView) mView.findViewById(R.id.map_view);
        mHeader.setRightItem("导航");
        mHeader.setRightItemClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (marker != null) {
                    mapNav(marker);
                }
            }
        });
        // Order matters: aMap is fetched, the MapView gets onCreate with the saved state, and only
        // then does showMarker use aMap to move the camera and add the marker.
        aMap = mapView.getMap();
        mapView.onCreate(savedInstanceState);

        showMarker();
        return mView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each forwarded MapView call is wrapped so that an exception from the map, including a
        // null mapView, is only logged and never breaks the fragment's own lifecycle.
        try {
            mapView.onDestroy();
        } catch (Exception e) {
            Log.w("StackTrace", e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            mapView.onPause();
        } catch (Exception e) {
            Log.w("StackTrace", e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            mapView.onResume();
        } catch (Exception e) {
            Log.w("StackTrace", e);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            mapView.onSaveInstanceState(outState);
        } catch (Exception e) {
            Log.w("StackTrace", e);
        }
    }

    @Override
    protected String getPageName() {
        return "Journey_Amap";
    }

    @Override
    protected String getPageSpmCnt() {
        return "181.9347346.0.0";
    }


}
