package com.taobao.trip.commonbusiness.commonmap.biz;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.taobao.trip.commonbusiness.commonmap.marker.AbsMarkerBitmapFactory;
import com.taobao.trip.commonbusiness.commonmap.marker.NewMarkerBitmapFactory;
import com.taobao.trip.commonbusiness.commonmap.marker.infowindow.BaseInfoWindowAdapter;
import com.taobao.trip.commonbusiness.commonmap.model.MapConfigModel;
import com.taobao.trip.commonbusiness.commonmap.model.base.MarkerData;
import com.taobao.trip.commonbusiness.commonmap.model.base.PoiInfoData;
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
import com.zenvelix.map.api.event.TripOnMarkerClickListener;
import com.zenvelix.map.api.position.LatLng;
import com.zenvelix.map.api.position.LatLngBounds;
import com.zenvelix.map.api.route.TripAddRouteOverlayListener;
import com.zenvelix.map.api.route.TripRouteOverlay;
import com.zenvelix.map.api.route.TripRouteOverlayOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
    /** True while a highlighted marker is on the map. */
    public boolean mHasHighLightMarker;
    /** The marker of the single POI a search found; drawn apart from the list's markers. */
    private TripMarker mPoiMarker;
    private final Map<TripMarker, MarkerData> mMarkerData = new HashMap<>();
    private TripRouteOverlay mRoute;
    private MarkerSelectListener mMarkerSelectListener;
    private BaseInfoWindowAdapter mInfoWindowAdapter;
    private int mMarkerClickType;
    private ZenvelixMapView mMapView;
    private MapConfigModel mConfig;
    private boolean mIsAbroad;
    private CameraPosition mCameraPosition;
    private int mPaddingTop = LEVEL_PADDING;
    private float mPaddingBottomRate;

    /** Gets the map of the view; the callback hears when it is ready and what the user does on it. */
    public void init(Activity activity, ZenvelixMapView mapView, MapConfigModel config, final MapResultCallBack callBack) {
        mBitmapFactory = new NewMarkerBitmapFactory(activity);
        mMapView = mapView;
        mConfig = config;
        mIsAbroad = config != null && config.isAbroad();
        mapView.getMap(new TripOnMapReadyCallback() {
            @Override
            public void onMapReady(ZenvelixMap map) {
                mMap = map;
                if (map != null) {
                    map.setOnMarkerClickListener(new TripOnMarkerClickListener() {
                        @Override
                        public boolean onMarkerClick(TripMarker marker) {
                            return selectMarker(marker);
                        }
                    });
                }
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
                            mCameraPosition = position;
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
        mHasHighLightMarker = mHighLightMarker != null;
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
        mHasHighLightMarker = false;
        removeLine();
    }

    /** Removes the markers added by addMarkers. */
    public void removeMarkers() {
        if (mMap != null) {
            for (TripMarker marker : mMarkers) {
                mMap.removeMarker(marker);
            }
        }
        for (TripMarker marker : mMarkers) {
            mMarkerData.remove(marker);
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
        TripMarker marker = mMap.addMarker(options);
        if (marker != null) {
            mMarkerData.put(marker, data);
        }
        return marker;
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

    /** Told of every marker tap: a list marker by its index, the search POI's marker as -1. */
    public void setMarkerSelectListener(MarkerSelectListener listener) {
        mMarkerSelectListener = listener;
    }

    /** Builds the windows of selected markers; this map engine keeps no window of its own. */
    public void setInfoWindowAdapter(BaseInfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    public BaseInfoWindowAdapter getInfoWindowAdapter() {
        return mInfoWindowAdapter;
    }

    /** How a tap on a marker is answered, as the page sets it. */
    public void setMarkerClickType(int markerClickType) {
        mMarkerClickType = markerClickType;
    }

    public int getMarkerClickType() {
        return mMarkerClickType;
    }

    /** Selects the list marker at the index as a tap would. */
    public void selectMarkerByIndex(int index) {
        if (index >= 0 && index < mMarkers.size()) {
            selectMarker(mMarkers.get(index));
        }
    }

    /** Enlarges the marker and tells the listener; true when the marker is one of this map's. */
    private boolean selectMarker(TripMarker marker) {
        int index = mMarkers.indexOf(marker);
        if (index < 0 && marker != mPoiMarker) {
            return false;
        }
        setMarkerSelected(marker, true);
        if (mMarkerSelectListener != null) {
            mMarkerSelectListener.onMarkerSelectChanged(mMap, index, marker);
        }
        return true;
    }

    /** Gives the selected marker back its normal size and place. */
    public void NarrowMarkerSize(TripMarker marker) {
        setMarkerSelected(marker, false);
    }

    private void setMarkerSelected(TripMarker marker, boolean select) {
        MarkerData data = marker != null ? mMarkerData.get(marker) : null;
        if (data == null) {
            return;
        }
        data.setSelect(select);
        Bitmap icon = mBitmapFactory != null ? mBitmapFactory.createMarkerBitmap(data) : null;
        if (icon != null) {
            marker.setIcon(icon);
        }
        marker.setZIndex(select ? Float.valueOf(Float.MAX_VALUE - 1) : Float.valueOf(data.getzIndex()));
    }

    /** Draws the marker of one POI found by a search; false when it has no position. */
    public boolean addPoiMarker(PoiInfoData poiInfoData, boolean moveCamera) {
        if (mMap == null || poiInfoData == null) {
            return false;
        }
        LatLng position;
        try {
            position = new LatLng(Double.parseDouble(poiInfoData.getLatitude()), Double.parseDouble(poiInfoData.getLongitude()));
        } catch (RuntimeException e) {
            return false;
        }
        removeSearchMarkers();
        MarkerData data = new MarkerData();
        data.setLatLng(position);
        data.setPoiTitle(poiInfoData.getTitle());
        data.poiInfoData = poiInfoData;
        mPoiMarker = addMarker(data);
        if (moveCamera) {
            moveToPoint(position);
        }
        return mPoiMarker != null;
    }

    public TripMarker getPoiMarker() {
        return mPoiMarker;
    }

    public void removeSearchMarkers() {
        if (mMap != null && mPoiMarker != null) {
            mMap.removeMarker(mPoiMarker);
        }
        mMarkerData.remove(mPoiMarker);
        mPoiMarker = null;
    }

    /** Removes the lines and the route; true when there was one to remove. */
    public boolean removePolyLine() {
        boolean had = !mLines.isEmpty() || mRoute != null;
        removeLine();
        removeRoute();
        return had;
    }

    public void removeLine() {
        for (TripPolyline line : mLines) {
            if (line != null) {
                line.remove();
            }
        }
        mLines.clear();
    }

    /** Draws a line through each list of points. */
    public void drawPolylinesByLatLng(List<List<LatLng>> polylines) {
        if (mMap == null || polylines == null) {
            return;
        }
        removeLine();
        for (List<LatLng> points : polylines) {
            if (points != null && points.size() >= 2) {
                mLines.add(mMap.addPolyline(mMap.newPolylineOptions().addAll(points).color(LINE_COLOR).width(LINE_WIDTH)));
            }
        }
    }

    /** Searches and draws the route between the two points, walking or driving, with its end icons. */
    public void addRoute(LatLng start, LatLng end, Bitmap startIcon, Bitmap endIcon, int type) {
        if (mMap == null || start == null || end == null) {
            return;
        }
        removeRoute();
        mMap.addRoute(new TripRouteOverlayOptions.Builder(start, end).type(type).startIcon(startIcon).endIcon(endIcon)
                .routeColor(LINE_COLOR).routeWidth(LINE_WIDTH).build(), new TripAddRouteOverlayListener() {
            @Override
            public void onRouteSearchSucceed(TripRouteOverlay routeOverlay) {
                removeRoute();
                mRoute = routeOverlay;
            }

            @Override
            public void onRouteSearchFailed(int errorCode) {
            }
        });
    }

    public void removeRoute() {
        if (mRoute != null) {
            mRoute.removeFromMap();
        }
        mRoute = null;
    }

    /** Removes everything drawn on the map. */
    public void clearAllData() {
        removeAllMarkers();
        removeSearchMarkers();
        removeRoute();
        mMarkerData.clear();
        if (mMap != null) {
            mMap.clear();
        }
        mLocationMarker = null;
    }

    /** Builds the map again for a domestic or an abroad region. */
    public void reinit(Activity activity, boolean isAbroad, MapResultCallBack callBack) {
        clearAllData();
        mIsAbroad = isAbroad;
        if (mConfig != null) {
            mConfig.setAbroad(isAbroad);
        }
        if (mMapView != null) {
            init(activity, mMapView, mConfig, callBack);
        }
    }

    public boolean getIsAbroad() {
        return mIsAbroad;
    }

    public void showMapView() {
        if (mMapView != null) {
            mMapView.setVisibility(View.VISIBLE);
        }
    }

    /** The point at the centre of the map after the last move, or null before any. */
    public LatLng getCenterPoint(Activity activity) {
        return mCameraPosition != null ? mCameraPosition.target : null;
    }

    public void moveToPoint(LatLng location) {
        if (mMap == null || location == null) {
            return;
        }
        mMap.animateCamera(mMap.cameraUpdateFactory().changeLatLng(location), 300, null);
    }

    public void moveToPoint(LatLng location, float zoom, boolean animate) {
        if (mMap == null || location == null) {
            return;
        }
        if (animate) {
            mMap.animateCamera(mMap.cameraUpdateFactory().newLatLngZoom(location, zoom), 300, null);
        } else {
            mMap.moveCamera(mMap.cameraUpdateFactory().newLatLngZoom(location, zoom));
        }
    }

    /** Moves the camera so that all the points show. */
    public void updateLevelByLatLng(List<LatLng> points) {
        if (points == null) {
            return;
        }
        List<MarkerData> list = new ArrayList<>();
        for (LatLng point : points) {
            MarkerData data = new MarkerData();
            data.setLatLng(point);
            list.add(data);
        }
        updateLevel(list, mPaddingTop, bottomPadding());
    }

    /** Room at the top for the window shown over a marker. */
    public void setInfoWindowDefaultPaddingExceptBottom() {
        mPaddingTop = LEVEL_PADDING * 3;
    }

    public void setDefaultPaddingExceptBottom() {
        mPaddingTop = LEVEL_PADDING;
    }

    /** The share of the map's height that the page covers from below, 0 to 1. */
    public void setPaddingBottom(float rate) {
        mPaddingBottomRate = rate;
    }

    /** Fits the camera to the markers on the map, leaving the covered part free. */
    public void updateLevel2UpdatePaddingByScreenMarkers() {
        List<MarkerData> list = new ArrayList<>();
        for (TripMarker marker : mMarkers) {
            MarkerData data = mMarkerData.get(marker);
            if (data != null) {
                list.add(data);
            }
        }
        updateLevel(list, mPaddingTop, bottomPadding());
    }

    private int bottomPadding() {
        int height = mMapView != null ? mMapView.getHeight() : 0;
        return Math.max(LEVEL_PADDING, (int) (height * mPaddingBottomRate));
    }
}
