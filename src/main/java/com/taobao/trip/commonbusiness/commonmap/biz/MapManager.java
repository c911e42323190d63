package com.taobao.trip.commonbusiness.commonmap.biz;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.taobao.trip.commonbusiness.commonmap.marker.AbsMarkerBitmapFactory;
import com.taobao.trip.commonbusiness.commonmap.marker.NewMarkerBitmapFactory;
import com.taobao.trip.commonbusiness.commonmap.model.MapConfigModel;
import com.taobao.trip.commonbusiness.commonmap.model.base.MarkerData;
import com.zenvelix.map.ZenvelixMapView;
import com.zenvelix.map.api.ZenvelixMap;
import com.zenvelix.map.api.addon.TripMarker;
import com.zenvelix.map.api.addon.TripMarkerOptions;
import com.zenvelix.map.api.addon.TripPolyline;
import com.zenvelix.map.api.addon.TripPolylineOptions;
import com.zenvelix.map.api.camera.CameraPosition;
import com.zenvelix.map.api.event.TripCancelableCallback;
import com.zenvelix.map.api.event.TripOnCameraChangeListener;
import com.zenvelix.map.api.event.TripOnMapClickListener;
import com.zenvelix.map.api.event.TripOnMapReadyCallback;
import com.zenvelix.map.api.position.LatLng;
import com.zenvelix.map.api.position.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

import mivevan.android.location.LocationManager;
import mivevan.android.location.LocationVO;

/**
 * Drives the common map: its markers (drawn by the marker bitmap factory), the lines and routes
 * between them, the user's position and the camera. Calls before the map is ready do nothing.
 */
public class MapManager {

    /** Told when the map is ready (or failed), tapped, or moved. */
    public interface MapResultCallBack {
        void onMapReady(ZenvelixMap map, boolean isMapInitSuccess);

        void onMapClick(LatLng latLng);

        void onCameraChangeFinish(CameraPosition position);

        void onCameraChange(CameraPosition position);
    }

    /** Told which marker the user selected, or that none is. */
    public interface MarkerSelectListener {
        void onMarkerSelectChanged(ZenvelixMap map, int position, TripMarker marker);

        void onNothingSelect(ZenvelixMap map);
    }

    /** Told when the info window of a marker is tapped. */
    public interface MarkerInfoWindowClickListener {
        void onInfoWindowSelect(View view, TripMarker marker);
    }

    private static final int LINE_COLOR = Color.parseColor("#3D7CFF");
    private static final float LINE_WIDTH = 8f;
    private static final int LEVEL_PADDING = 120;
    private static final float LOCATION_ZOOM = 15f;

    private ZenvelixMap mMap;
    private AbsMarkerBitmapFactory mBitmapFactory;
    private final List<TripMarker> mMarkers = new ArrayList<>();
    private final List<TripPolyline> mLines = new ArrayList<>();
    private TripMarker mHighLightMarker;
    private TripMarker mLocationMarker;

    /** Gets the map of the view; the callback hears when it is ready and what the user does on it. */
    public void init(Activity activity, ZenvelixMapView mapView, MapConfigModel config, final MapResultCallBack callBack) {
        mBitmapFactory = new NewMarkerBitmapFactory(activity);
        mapView.getMap(new TripOnMapReadyCallback() {
            @Override
            public void onMapReady(ZenvelixMap map) {
                mMap = map;
                if (map != null && callBack != null) {
                    map.setOnMapClickListener(new TripOnMapClickListener() {
                        @Override
                        public void onMapClick(LatLng latLng) {
                            callBack.onMapClick(latLng);
                        }
                    });
                    map.setOnCameraChangeListener(new TripOnCameraChangeListener() {
                        @Override
                        public void onCameraChange(CameraPosition position) {
                            callBack.onCameraChange(position);
                        }

                        @Override
                        public void onCameraChangeFinish(CameraPosition position) {
                            callBack.onCameraChangeFinish(position);
                        }
                    });
                }
                if (callBack != null) {
                    callBack.onMapReady(map, map != null);
                }
            }
        });
    }

    public boolean isMapInited() {
        return mMap != null;
    }

    /** Moves the user's position marker to the location. */
    public void updateLocation(Context context, LocationVO location) {
        if (mMap == null || location == null) {
            return;
        }
        LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
        if (mLocationMarker == null) {
            mLocationMarker = mMap.addMarker(mMap.newMarkerOptions().position(position).anchor(0.5f, 0.5f));
        } else {
            mLocationMarker.setPosition(position);
        }
    }

    /** Centres the map on the user's last known position. */
    public void showLocation(Context context) {
        LocationVO location = LocationManager.getInstance().getLastLocation();
        if (mMap == null || location == null) {
            return;
        }
        updateLocation(context, location);
        mMap.animateCamera(mMap.cameraUpdateFactory().newLatLngZoom(
                new LatLng(location.getLatitude(), location.getLongitude()), LOCATION_ZOOM), 300, null);
    }

    public void addMarkers(List<MarkerData> markerList) {
        if (mMap == null || markerList == null) {
            return;
        }
        for (MarkerData data : markerList) {
            TripMarker marker = addMarker(data);
            if (marker != null) {
                mMarkers.add(marker);
            }
        }
    }

    /** Adds the markers and a line through them in their order, e.g. a day of a journey. */
    public void addMarkersWithLine(List<MarkerData> markerList) {
        removeAllMarkers();
        addMarkers(markerList);
        drawPolyline(markerList);
    }

    /** Shows one marker above the others, replacing the previous one. */
    public void addHigLightMarker(MarkerData markerData) {
        if (mMap == null) {
            return;
        }
        if (mHighLightMarker != null) {
            mMap.removeMarker(mHighLightMarker);
        }
        mHighLightMarker = addMarker(markerData);
        if (mHighLightMarker != null) {
            mHighLightMarker.setZIndex(Float.MAX_VALUE);
        }
    }

    public void drawPolyline(List<MarkerData> markerList) {
        List<LatLng> points = positions(markerList);
        if (mMap == null || points.size() < 2) {
            return;
        }
        TripPolylineOptions options = mMap.newPolylineOptions().addAll(points).color(LINE_COLOR).width(LINE_WIDTH);
        mLines.add(mMap.addPolyline(options));
    }

    /** Draws the route through the markers, with start and end icons when given. */
    public void drawRoute(List<MarkerData> markerList, Bitmap startIcon, Bitmap endIcon) {
        List<LatLng> points = positions(markerList);
        if (mMap == null || points.isEmpty()) {
            return;
        }
        drawPolyline(markerList);
        if (startIcon != null) {
            mMarkers.add(mMap.addMarker(mMap.newMarkerOptions().position(points.get(0)).icon(startIcon)));
        }
        if (endIcon != null) {
            mMarkers.add(mMap.addMarker(mMap.newMarkerOptions().position(points.get(points.size() - 1)).icon(endIcon)));
        }
    }

    /** Removes the markers, the highlighted one and the lines. */
    public void removeAllMarkers() {
        removeMarkers();
        if (mMap != null && mHighLightMarker != null) {
            mMap.removeMarker(mHighLightMarker);
        }
        mHighLightMarker = null;
        for (TripPolyline line : mLines) {
            if (line != null) {
                line.remove();
            }
        }
        mLines.clear();
    }

    /** Removes the markers added by addMarkers. */
    public void removeMarkers() {
        if (mMap != null) {
            for (TripMarker marker : mMarkers) {
                mMap.removeMarker(marker);
            }
        }
        mMarkers.clear();
    }

    /** Moves the camera so that all the markers show. */
    public void updateLevel(List<MarkerData> markerList) {
        updateLevel(markerList, LEVEL_PADDING, LEVEL_PADDING);
    }

    /** As updateLevel, leaving room above and below for the page's bars and cards. */
    public void updateLevel(List<MarkerData> markerList, int topOffset, int bottomOffset) {
        List<LatLng> points = positions(markerList);
        if (mMap == null || points.isEmpty()) {
            return;
        }
        if (points.size() == 1) {
            mMap.moveCamera(mMap.cameraUpdateFactory().changeLatLng(points.get(0)));
            return;
        }
        LatLngBounds.Builder bounds = mMap.boundsBuilder();
        for (LatLng point : points) {
            bounds.include(point);
        }
        mMap.animateCamera(mMap.cameraUpdateFactory().newLatLngBounds(bounds.build(),
                LEVEL_PADDING, LEVEL_PADDING, topOffset, bottomOffset), 300, null);
    }

    /** Moves the camera to the point at the zoom level; offsetPixelY is not applied by this map. */
    public void moveToPoint(LatLng location, int zoomLevel, float offsetPixelY, TripCancelableCallback callback) {
        if (mMap == null || location == null) {
            return;
        }
        mMap.animateCamera(mMap.cameraUpdateFactory().newLatLngZoom(location, zoomLevel), 300, callback);
    }

    private TripMarker addMarker(MarkerData data) {
        if (data == null || data.getLatLng() == null) {
            return null;
        }
        TripMarkerOptions options = mMap.newMarkerOptions().position(data.getLatLng()).title(data.getPoiTitle());
        Bitmap icon = mBitmapFactory != null ? mBitmapFactory.createMarkerBitmap(data) : null;
        if (icon != null) {
            options.icon(icon);
        }
        Float[] anchor = data.getAnchor();
        if (anchor != null && anchor.length == 2 && anchor[0] != null && anchor[1] != null) {
            options.anchor(anchor[0], anchor[1]);
        }
        return mMap.addMarker(options);
    }

    private static List<LatLng> positions(List<MarkerData> markerList) {
        List<LatLng> points = new ArrayList<>();
        if (markerList != null) {
            for (MarkerData data : markerList) {
                if (data != null && data.getLatLng() != null) {
                    points.add(data.getLatLng());
                }
            }
        }
        return points;
    }
}
