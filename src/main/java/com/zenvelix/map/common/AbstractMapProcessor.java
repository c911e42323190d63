/*
 * Hosts a map in an activity, initializes the map SDK and hands subclasses the ready map through
 * overridable hooks. process stores the activity and params, shows a loading dialog until the map
 * style loads, and registers this object as the map-ready callback. onMapReady then runs three
 * steps in a fixed order: UI settings, markers, camera. Shared state is the map field, which stays
 * null until onMapReady, so the location helpers only work after that point. Those helpers place a
 * single current-location marker, and moveToUserLocation also asks for fine-location permission
 * and zooms the camera to the user's position.
 */
package com.zenvelix.map.common;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.zenvelix.fast.R;
import com.zenvelix.map.ZenvelixMapSDK;
import com.zenvelix.map.ZenvelixMapSDKConfig;
import com.zenvelix.map.ZenvelixMapView;
import com.zenvelix.map.api.ZenvelixMap;
import com.zenvelix.map.api.TripUiSettings;
import com.zenvelix.map.api.addon.TripMarker;
import com.zenvelix.map.api.addon.TripMarkerOptions;
import com.zenvelix.map.api.event.TripOnMapLoadedListener;
import com.zenvelix.map.api.event.TripOnMapReadyCallback;
import com.zenvelix.map.api.position.LatLng;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.location.LocationChangeListener;
import mivevan.android.location.LocationManager;
import mivevan.android.location.LocationVO;
import mivevan.android.permission.PermissionsHelper;

import java.util.List;

public abstract class AbstractMapProcessor<T> implements Processor<T>, TripOnMapReadyCallback {
    protected Activity activity;
    /**
     * Set only by the constructor; process uses it to request the map and to listen for style
     * loading.
     */
    private ZenvelixMapView mapView;
    /**
     * Null until the first location fix; markUserLocation creates it once and afterwards only
     * moves it, so repeated fixes never stack markers.
     */
    protected TripMarker currentLocationMarker;
    protected ZenvelixMap map;
    protected T params;
    /**
     * Package-private so CameraLocationListener can show toasts; it is null until process runs.
     */
    UIHelper uiHelper;

    public AbstractMapProcessor(ZenvelixMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void process(Activity activity, T params) {
        // Activity and params must be stored before the map is requested, because onMapReady reads
        // params for the marker and camera hooks.
        this.activity = activity;
        this.params = params;
        uiHelper = new UIHelper(activity);
        // The abroad flag comes from the isAbroad hook evaluated on these params.
        ZenvelixMapSDKConfig sdkConfig = new ZenvelixMapSDKConfig.Builder()
                .abroad(isAbroad(params))
                .fallback(false)
                .build();
        // separate helper for the loading indicator shown until the map style is loaded
        final UIHelper loadingHelper = new UIHelper(activity);
        // The dialog is dismissed only in onStyleLoaded, so it stays up if the style never loads.
        loadingHelper.showProgressDialog(null);
        // The SDK is initialized before getMap so the map is created with this configuration.
        ZenvelixMapSDK.initialize(activity, sdkConfig);
        mapView.getMap(this);
        mapView.addOnMapLoadedListener(new TripOnMapLoadedListener() {
            @Override
            public void onStyleLoaded() {
                loadingHelper.dismissDialog();
            }

            // Left empty because the loading dialog is already closed when the style loads.
            @Override
            public void onMapLoaded() {

            }
        });
    }

    @Override
    public void onMapReady(ZenvelixMap tripMap) {
        // Stored first because setUiSettings, both hooks and the location helpers all read
        // this.map.
        this.map = tripMap;
        setUiSettings();
        setupMarkers(params);
        setupCamera(params);
    }

    protected void setUiSettings() {
        // Turns off compass, rotation, tilt and zoom buttons; subclasses can override this to
        // change the defaults.
        TripUiSettings tripUiSettings = map.getUiSettings();
        tripUiSettings.setCompassEnabled(false);
        tripUiSettings.setRotateGesturesEnabled(false);
        tripUiSettings.setTiltGesturesEnabled(false);
        tripUiSettings.setZoomControlsEnabled(false);
    }

    //setup markers on map
    protected void setupMarkers(T params) {
    }

    //setup camera of map
    protected void setupCamera(T params) {
    }

    //whether the map SDK is configured for abroad use
    protected boolean isAbroad(T params) {
        // The default of false builds a non-abroad configuration; subclasses override it per
        // params.
        return false;
    }

    protected void showUserLocation() {
        // Requests a fix without asking for permission; a failed request is ignored, because
        // onLocationFailed is empty.
        LocationManager.getInstance().requestLocation(new LocationChangeListener() {
            @Override
            public void onLocationChange(LocationVO locationVO) {
                markUserLocation(locationVO);
            }

            @Override
            public void onLocationFailed(int i, String s) {

            }
        });
    }

    public void markUserLocation(LocationVO locationVO) {
        // A null fix leaves the marker unchanged.
        if (locationVO != null) {
            LatLng latLng = new LatLng(locationVO.getLatitude(), locationVO.getLongtitude());
            // New options are built on every call, but they are used only when the marker is first
            // created.
            TripMarkerOptions markerOptions = map.newMarkerOptions();
            if (currentLocationMarker == null) {
                // The icon is decoded only once, on the first fix that creates the marker.
                Bitmap descriptor = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_common_map_current_location);
                currentLocationMarker = map.addMarker(markerOptions.icon(descriptor).position(latLng));
            } else {
                currentLocationMarker.setPosition(latLng);

            }
        }
    }

    protected void moveToUserLocation() {
        // Shows the rationale text, then asks for ACCESS_FINE_LOCATION; on grant,
        // CameraLocationListener marks the fix and moves the camera, and on denial the denied
        // dialog is shown.
        PermissionsHelper.requestPermissionsWithRationale(activity,
                "需要定位权限，请授权",
                new PermissionsHelper.PermissionCallbacks() {
                    @Override
                    public void onPermissionsGranted(int requestCode, List<String> perms) {
                        LocationManager.getInstance().requestLocation(new CameraLocationListener(AbstractMapProcessor.this));
                    }

                    @Override
                    public void onPermissionsDenied(int requestCode, List<String> perms) {
                        PermissionsHelper.showDeniedDialog(perms, true);
                    }
                },
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Only checks that there are two non-NaN entries: {31.2, 121.5} gives true, {31.2, NaN} gives
     * false, and a one-element array gives false; it does not check ranges or infinities.
     */
    public static boolean isLocationValid(double[] locData) {
        if (locData == null || locData.length < 2 || Double.isNaN(locData[0]) || Double.isNaN(locData[1])) {
            return false;
        }
        return true;
    }

    /**
     * Renders a view that may not be attached into a bitmap, such as a custom marker icon.
     */
    public static Bitmap convertViewToBitmap(View view) {
        // Drops any cached drawing from an earlier call before measuring again.
        view.destroyDrawingCache();
        // UNSPECIFIED in both directions lets the view take its natural content size, which layout
        // then applies at the origin.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // Copies the cache into a new immutable ARGB_8888 bitmap, so the result does not depend on
        // the drawing cache that the next call destroys.
        return view.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
    }
}
