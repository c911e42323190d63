/*
 * Shows bus stations as map markers and keeps at most one of them highlighted as selected.
 * setupCamera frames the station list, optionally widened to the user's location once a fix
 * arrives. setupMarkers adds one marker per usable station and records each marker id against its
 * station, so the click handler can swap icons between the old and the tapped marker, update the
 * model's selection and notify the listener. Marker icons are rendered from one reused layout view
 * into bitmaps and cached by station name and selection state.
 */
package com.zenvelix.map.busstation;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.zenvelix.map.ZenvelixMapView;
import com.zenvelix.map.api.addon.TripMarker;
import com.zenvelix.map.api.addon.TripMarkerOptions;
import com.zenvelix.map.api.camera.CameraUpdate;
import com.zenvelix.map.api.camera.CameraUpdateFactory;
import com.zenvelix.map.api.event.TripOnMarkerClickListener;
import com.zenvelix.map.api.position.LatLng;
import com.zenvelix.map.api.position.LatLngBounds;
import com.zenvelix.map.common.AbstractMapProcessor;
import com.taobao.trip.commonui.widget.IconFontTextView;

import mivevan.android.location.LocationChangeListener;
import mivevan.android.location.LocationManager;
import mivevan.android.location.LocationVO;
import mivevan.android.permission.PermissionsHelper;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusStationMapProcessor extends AbstractMapProcessor<AllBusStationInfo> {

    /**
     * Maps each added marker's id to its station; filled in setupMarkers and read by
     * getStationByMarker when a marker is tapped.
     */
    private Map<String, BusStationInfo> stationInfos = new HashMap<>(5);
    /**
     * Marker currently drawn with the selected icon, or null until one is preselected or tapped.
     */
    private TripMarker selectedMarker;


    /**
     * Marker bitmaps keyed by station name followed by "true" or "false" for the selection state;
     * entries are added but never removed here.
     */
    private Map<String, Bitmap> bitmapCache = new HashMap<>(5);
    /**
     * Single inflated marker layout, reused and rewritten for every bitmap rendered.
     */
    private View markerView;
    private OnBusStationClickedListener listener;

    public BusStationMapProcessor(ZenvelixMapView mapView) {
        super(mapView);
    }

    public OnBusStationClickedListener getOnBusStationClickedListener() {
        return listener;
    }

    public void setOnBusStationClickedListener(OnBusStationClickedListener listener) {
        this.listener = listener;
    }

    @Override
    public void process(Activity activity, AllBusStationInfo bd) {
        super.process(activity, bd);
    }

    @Override
    protected void setupCamera(AllBusStationInfo bd) {
        // When the user location is wanted, a location-permission request is made whose callbacks
        // reframe the camera: with the fix on success, or with stations only if location fails or
        // permission is denied.
        if (bd.isShowUserLocation()) {
            //show user location
            final List<BusStationInfo> busStationInfos = bd.getBusStationInfos();
            PermissionsHelper.requestPermissionsWithRationale(activity, "需要定位权限，请授权",
                    new PermissionsHelper.PermissionCallbacks() {
                        @Override
                        public void onPermissionsGranted(int requestCode, List<String> perms) {
                            LocationManager.getInstance().requestLocation(new LocationChangeListener() {
                                @Override
                                public void onLocationChange(LocationVO locationVO) {
                                    moveCameraToStations(busStationInfos, locationVO);
                                    markUserLocation(locationVO);
                                }

                                @Override
                                public void onLocationFailed(int i, String s) {
                                    moveCameraToStations(busStationInfos, null);
                                }
                            });
                        }

                        @Override
                        public void onPermissionsDenied(int requestCode, List<String> perms) {
                            PermissionsHelper.showDeniedDialog(perms, true);
                            moveCameraToStations(busStationInfos, null);
                        }
                    }, Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // Runs in every case, so the stations are framed right away regardless of whether or when
        // the permission and location callbacks fire.
        moveCameraToStations(bd.getBusStationInfos(), null);
    }

    /**
     * A null list is ignored; one station gets a fixed zoom of 15 centred on it, ignoring any
     * location; two or more are fitted in a bounds box with zero padding that also takes in the
     * user's position when given. Example: stations at (30.1, 120.1) and (30.3, 120.4) plus a user
     * at (30.0, 120.5) give bounds from (30.0, 120.1) to (30.3, 120.5).
     */
    final void moveCameraToStations(List<BusStationInfo> busStationInfos, LocationVO locationVO) {
        if (busStationInfos == null) {
            return;
        }
        LatLngBounds.Builder boundBuilder = map.boundsBuilder();
        if (busStationInfos.size() == 1) {
            BusStationInfo stationInfo = busStationInfos.get(0);
            moveCameraForOneStation(stationInfo);
        } else {
            for (BusStationInfo station : busStationInfos) {
                boundBuilder.include(station.toLatLng());
            }
            if (locationVO != null) {
                boundBuilder.include(new LatLng(locationVO.getLatitude(), locationVO.getLongtitude()));
            }
            LatLngBounds bounds = boundBuilder.build();
            CameraUpdateFactory factory = map.cameraUpdateFactory();
            CameraUpdate updated = factory.newLatLngBounds(bounds, 0);
            map.moveCamera(updated);
        }
    }

    @Override
    protected void setupMarkers(final AllBusStationInfo allBusStationInfo) {
        if (allBusStationInfo == null) {
            return;
        }
        List<BusStationInfo> busStationInfos = allBusStationInfo.getBusStationInfos();
        for (BusStationInfo station : busStationInfos) {
            // Identity comparison, evaluated before the null check; only the exact object returned
            // by getSelected gets the selected icon and becomes selectedMarker.
            boolean selected = (station == allBusStationInfo.getSelected());
            if (station == null) {
                continue;
            }
            double[] location = station.getLocation();
            // Stations failing the base-class location check get no marker, so they can never be
            // tapped or selected.
            if (!isLocationValid(location)) {
                continue;
            }
            TripMarkerOptions options = map.newMarkerOptions();
            Bitmap iconBitmap = selected ? createSelectedBitmap(station) : createUnselectedBitmap(station);
            TripMarker marker = map.addMarker(options.icon(iconBitmap).position(new LatLng(location[0], location[1])));
            marker.setAnchor(0, 1);
            // Recording the id here is what lets getStationByMarker map a tapped marker back to
            // its station.
            stationInfos.put(marker.getId(), station);
            if (selected) {
                selectedMarker = marker;
            }
        }
        map.setOnMarkerClickListener(new TripOnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(TripMarker marker) {
                // A tap on the already selected marker does nothing; isTheSameMarker returns false
                // when selectedMarker is null, so the first tap always proceeds.
                if (!isTheSameMarker(marker, selectedMarker)) {
                    if (selectedMarker != null) {
                        BusStationInfo oldSelected = getStationByMarker(selectedMarker);
                        // The previous marker is redrawn unselected before the new one is
                        // highlighted, keeping a single highlighted icon.
                        selectedMarker.setIcon(createUnselectedBitmap(oldSelected));
                    }
                    BusStationInfo newSelected = getStationByMarker(marker);
                    marker.setIcon(createSelectedBitmap(newSelected));
                    // Updates the shared model so later reads of getSelected match what is drawn.
                    allBusStationInfo.setSelected(newSelected);
                    selectedMarker = marker;
                    if (listener != null) {
                        listener.onBusStationClick(newSelected);
                    }
                    UniApi.getClickTracker().uploadClickProps(null, BusStationSpm.ChangeStation.getName(), null, BusStationSpm.ChangeStation.getSpm());
                }
                // Returns true for every tap, including repeat taps on the selected marker,
                // reporting the click as handled.
                return true;
            }
        });
    }

    @Override
    protected boolean isAbroad(AllBusStationInfo bd) {
        // Reports false for every input.
        return false;
    }

    private boolean isTheSameMarker(TripMarker marker, TripMarker other) {
        // Compares by marker id; false if either marker is null.
        return marker != null && other != null && TextUtils.equals(marker.getId(), other.getId());
    }

    private void moveCameraForOneStation(BusStationInfo stationInfo) {
        double[] location = stationInfo.getLocation();
        CameraUpdateFactory cameraUpdateFactory = map.cameraUpdateFactory();
        CameraUpdate update = cameraUpdateFactory.newLatLngZoom(new LatLng(location[0], location[1]), 15);
        map.moveCamera(update);
    }

    private Bitmap createUnselectedBitmap(BusStationInfo station) {
        return createMarkerBitmap(station, false);
    }

    private Bitmap createSelectedBitmap(BusStationInfo station) {
        return createMarkerBitmap(station, true);
    }

    private Bitmap createMarkerBitmap(BusStationInfo station, boolean selected) {
        // Hit or miss, the result is stored again under the same key, so a hit just rewrites the
        // existing entry.
        Bitmap markerBitmap = getCachedBitmap(station, selected);
        if (markerBitmap == null) {
            // The shared markerView is overwritten by each call, so it is turned into a bitmap at
            // once, before another station can reuse it.
            View markerView = doCreateMarkerView(station, selected);
            markerBitmap = convertViewToBitmap(markerView);
        }
        cacheBitmap(station, selected, markerBitmap);
        return markerBitmap;
    }

    private void cacheBitmap(BusStationInfo station, boolean selected, Bitmap markerBitmap) {
        // The key is the name plus "true" or "false", so station "Stop A" selected gives "Stop
        // Atrue"; stations sharing a name share bitmaps.
        String id = station.getStationName() + String.valueOf(selected);
        bitmapCache.put(id, markerBitmap);
    }

    private Bitmap getCachedBitmap(BusStationInfo station, boolean selected) {
        String id = station.getStationName() + String.valueOf(selected);
        return bitmapCache.get(id);
    }

    private View doCreateMarkerView(BusStationInfo station, boolean selected) {
        String markerText = station.getStationName();
        // Inflated once, without a parent, on first use; later calls only replace its text and
        // icon.
        if (markerView == null) {
            markerView = LayoutInflater.from(activity).inflate(R.layout.bus_station_marker_layout, null, false);
        }
        TextView markerTV = markerView.findViewById(R.id.bus_station_marker_tv);
        markerTV.setText(markerText);

        // Icon styling failures are logged and the view is still returned, so the marker keeps its
        // name text with whatever icon state the reused view last had.
        try {
            IconFontTextView icon = markerView.findViewById(R.id.bus_station_marker_img);
            // The icon font is loaded from the app assets on every call.
            Typeface iconTypeface = Typeface.createFromAsset(markerView.getContext().getApplicationContext().getAssets(), "trip.ttf");
            icon.setTypeface(iconTypeface);
            icon.setText(R.string.icon_qichepiao);
            icon.setTextColor(Color.WHITE);
            if (selected) {
                icon.setBackgroundResource(R.drawable.bg_bus_marker_icon_selected);
            } else {
                icon.setBackgroundResource(R.drawable.bg_bus_marker_icon_unselected);
            }
        } catch (Exception e) {
            UniApi.getLogger().e("BusStationMapProcessor", e);
        }
        return markerView;
    }

    /**
     * Returns null for a marker id not recorded in setupMarkers.
     */
    BusStationInfo getStationByMarker(TripMarker marker) {
        String id = marker.getId();
        return stationInfos.get(id);
    }

    public interface OnBusStationClickedListener {

        public void onBusStationClick(BusStationInfo busStationInfo);
    }
}
