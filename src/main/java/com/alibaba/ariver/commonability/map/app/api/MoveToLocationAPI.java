/*
 * Moves the map camera for a JS call. When the data holds both latitude and longitude, it pans to
 * that point and keeps the current zoom. Otherwise it centres on the user's location at the
 * default zoom. Before that it may ask for location permission through a native bridge call, then
 * uses the last known location or waits up to 5 seconds for a new one. Every outcome is reported
 * through the H5JsCallback as success or an error code.
 */
package com.alibaba.ariver.commonability.map.app.api;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.commonability.map.app.bridge.H5DataCallback;
import com.alibaba.ariver.commonability.map.app.bridge.H5JsCallback;
import com.alibaba.ariver.commonability.map.app.core.H5MapLocation;
import com.alibaba.ariver.commonability.map.app.ui.H5MapContainer;
import com.alibaba.ariver.commonability.map.app.utils.H5MapUtils;
import com.alibaba.ariver.commonability.map.sdk.api.RVAMap;
import com.alibaba.ariver.commonability.map.sdk.api.RVCameraUpdateFactory;
import com.alibaba.ariver.commonability.map.sdk.api.RVLocationSource;
import com.alibaba.ariver.commonability.map.sdk.api.model.RVLatLng;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.engine.api.bridge.model.SendToNativeCallback;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;

public class MoveToLocationAPI extends H5MapAPI {
    /**
     * Same value as one of the error codes that authLocation treats as a denial.
     */
    public static final int ERROR_CODE_SILENT_DENY = 2002;

    @Override
    public void call(final H5MapContainer mapContainer, final JSONObject data, final H5JsCallback callback) {
        // Both keys must be present; if only one coordinate is given, the request falls through to
        // the user-location path.
        if (JSONUtils.contains(data, "latitude") && JSONUtils.contains(data, "longitude")) {
            // The NaN default makes an unreadable value fail the check below.
            double latitude = H5MapUtils.getDoubleValue(data, "latitude", Double.NaN);
            double longitude = H5MapUtils.getDoubleValue(data, "longitude", Double.NaN);
            if (Double.isNaN(latitude) || Double.isNaN(longitude)) {
                callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
                return;
            }
            RVAMap aMap = mapContainer.getMap();
            if (aMap == null) {
                callback.sendBridgeResponse(BridgeResponse.UNKNOWN_ERROR);
                return;
            }
            // newLatLng keeps the current zoom, unlike animateCameraTo, which also sets
            // SCALE_DEFAULT.
            aMap.animateCamera(RVCameraUpdateFactory.newLatLng(new RVLatLng(aMap, latitude, longitude)));
            callback.sendSuccess();
            RVLogger.d("RVEmbedMapView", "moveToLocation: " + latitude + " " + longitude);
        } else {
            // The first pass allows a permission request before the location is looked up.
            call(mapContainer, data, callback, true);
        }
    }

    /**
     * When authLocation returns true, the request goes on asynchronously, and the auth callback
     * calls back in with needTryAuth false, so permission is asked at most once per call. When it
     * returns false (auth disabled or posting failed), the code goes straight to the location
     * lookup.
     */
    protected void call(final H5MapContainer mapContainer, final JSONObject data, final H5JsCallback callback, boolean needTryAuth){
        if (needTryAuth && authLocation(mapContainer, new H5DataCallback<JSONObject>() {
            @Override
            public void callback(JSONObject authResult) {
                // A null result stands for the denial codes 5, 2001 or 2002 mapped in
                // authLocation.
                if(authResult == null){
                    callback.sendError(2001, "user not grant");
                } else {
                    call(mapContainer, data, callback, false);
                }
            }
        })) {
            return;
        }

        // Needs both a map view and location display switched on; otherwise it ends with the error
        // below.
        if (mapContainer.getMapView() != null && mapContainer.locationController.isShowLocation()) {
            Location location = mapContainer.locationController.getLocation();
            if (location != null) {
                animateCameraTo(mapContainer, location.getLatitude(), location.getLongitude(), callback);
                return;
            }

            // Without a cached location, config decides whether to wait for an update or fail at
            // once.
            if(!mapContainer.configController.isMoveToLocationByTimeout()){
                callback.sendError(3, "location is null");
                return;
            }

            // A fresh handler is made for each request, so removeCallbacksAndMessages(null) in the
            // listener cancels only this request's timeout runnable.
            final Handler timeoutHandler = new Handler(Looper.getMainLooper());
            final RVLocationSource.OnLocationChangedListener locationListener = new RVLocationSource.OnLocationChangedListener() {

                @Override
                public void onLocationChanged(final Location location) {
                    // The listener unregisters itself first, so only the first location update is
                    // handled.
                    mapContainer.locationController.removeLocationChangeLister(this);
                    timeoutHandler.removeCallbacksAndMessages(null);
                    // Error code 0 means a valid fix; a location with a nonzero code is logged and
                    // reported before the generic error is sent.
                    if (location != null && H5MapLocation.getErrorCode(location) == 0) {
                        animateCameraTo(mapContainer, location.getLatitude(), location.getLongitude(), callback);
                    } else {
                        if (location != null) {
                            RVLogger.e("RVEmbedMapView", new StringBuilder("moveToLocation: ").append(H5MapLocation.getErrorCode(location)).append(" ").append(H5MapLocation.getErrorInfo(location)).toString());
                            mapContainer.reportController.reportJsApiError("moveToLocation", H5MapLocation.getErrorCode(location), "error");
                        }
                        callback.sendError(3, "location error");
                    }
                }
            };

            // If no update arrives within 5000 ms, the listener is removed, the timeout is
            // reported with code 3, and the JS side gets a "timeout" error.
            timeoutHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mapContainer.locationController.removeLocationChangeLister(locationListener);
                    mapContainer.reportController.reportJsApiError("moveToLocation", 3, "timeout");
                    callback.sendError(3, "timeout");
                }
            }, 5000);
            // The listener is registered only after the timeout has been posted.
            mapContainer.locationController.addLocationChangeLister(locationListener);
            return;
        }
        callback.sendError(3, "mapView is null or not show location");
    }

    /**
     * Returns true only when the auth request was queued on the main handler, which means it was
     * sent, not that it was granted. The answer arrives later through callback on the main thread:
     * the bridge result, or null for a denial.
     */
    protected boolean authLocation(final H5MapContainer mapContainer, final H5DataCallback<JSONObject> callback) {
        if(!mapContainer.configController.isMapAuthLocationEnabled()){
            return false;
        }

        if (mapContainer.debuggable) {
            RVLogger.d("RVEmbedMapView", "start authLocation");
        }
        try {
            mapContainer.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Config picks which native method serves as the permission request.
                        String method = mapContainer.configController.isMapAuthLocationByLbs() ? "getCurrentLocation" : "authMapLocation";
                        Page page = mapContainer.getPage();
                        NativeCallContext context = new NativeCallContext.Builder()
                                .node(page)
                                .name(method)
                                .params(new JSONObject())
                                .id(String.valueOf(NativeCallContext.generateUniqueId()))
                                .build();
                        SendToNativeCallback sendToNativeCallback = new SendToNativeCallback() {
                            @Override
                            public void onCallback(final JSONObject result, boolean release) {
                                if (mapContainer.debuggable) {
                                    RVLogger.d("RVEmbedMapView", "authLocation: " + result);
                                }

                                // A missing "error" key counts as 0 and is treated as granted. For
                                // example, {"error":2001} yields null, while {} is passed on as
                                // the result.
                                int errorCode = JSONUtils.getInt(result, "error", 0);
                                if (errorCode == 5 || errorCode == 2001 || errorCode == 2002) {
                                    RVLogger.d("RVEmbedMapView", "authLocation failed");
                                    // Both branches hop back to the main thread before calling the
                                    // callback, because the bridge callback's thread is not fixed
                                    // here.
                                    ExecutorUtils.runOnMain(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(callback != null){
                                                callback.callback(null);
                                            }
                                        }
                                    });
                                } else {
                                    ExecutorUtils.runOnMain(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(callback != null){
                                                callback.callback(result);
                                            }
                                        }
                                    });
                                }
                            }
                        };
                        page.getApp().getEngineProxy().getBridge().sendToNative(context, sendToNativeCallback, true);
                    } catch (Throwable throwable) {
                        RVLogger.e("RVEmbedMapView", throwable);
                    }
                }
            });
            return true;
        } catch (Throwable e) {
            RVLogger.e("RVEmbedMapView", e);
        }
        return false;
    }

    /**
     * Centres on the point and also zooms to SCALE_DEFAULT, then reports success.
     */
    private void animateCameraTo(H5MapContainer mapContainer, double latitude, double longitude, H5JsCallback callback) {
        RVAMap mAMap = mapContainer.getMap();
        mAMap.animateCamera(RVCameraUpdateFactory.newLatLngZoom(new RVLatLng(mAMap, latitude, longitude), H5MapContainer.SCALE_DEFAULT));
        callback.sendSuccess();
        RVLogger.d("RVEmbedMapView", "moveToLocation: " + latitude + " " + longitude);
    }
}
