/*
 * Feeds platform location fixes into the map container. doActive looks up a coarse, low-power
 * provider through initLocationManager when it is first needed and registers the shared listener
 * with it, and doDeactivate unregisters that listener. The listener wraps each fix in an
 * H5MapLocation, replaces its latitude and longitude with the result of WGS.wgs84ToGcj02 when that
 * result is not null, and passes it to onLocationChange. The mActiveState flag is shared by all
 * three: activation and deactivation act only on a change of state, and the listener drops fixes
 * that arrive while inactive.
 */
package com.alibaba.ariver.commonability.map.app.core.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.alibaba.ariver.commonability.map.app.core.H5MapLocation;
import com.alibaba.ariver.commonability.map.app.ui.H5MapContainer;
import com.alibaba.ariver.commonability.map.app.utils.WGS;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

public class AndroidLocationController extends LocationController {
    /**
     * True between a doActive that returned true and the next doDeactivate. It is set before the
     * provider lookup, so it stays true even when no provider could be registered.
     */
    protected boolean mActiveState;
    protected LocationManager mLocationManager;
    protected String mLocationProvider;
    protected LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            H5MapLocation h5MapLocation;
            if (!mActiveState) {
                return;
            }

            RVLogger.d("RVEmbedMapView","AndroidLocationController.onLocationChanged: " + location);

            // A null fix is still forwarded to onLocationChange, as null.
            h5MapLocation = location != null ? new H5MapLocation(location, 0, null) : null;
            if (h5MapLocation != null) {
                WGS.LatLng wgsLatLng = new WGS.LatLng(h5MapLocation.getLatitude(), h5MapLocation.getLongitude());
                WGS.LatLng gcjLatLng = WGS.wgs84ToGcj02(wgsLatLng);
                // When the conversion gives null, the raw coordinates from the fix are kept and
                // still forwarded.
                if (gcjLatLng != null) {
                    RVLogger.d("RVEmbedMapView","wgs84ToGcj02: " + wgsLatLng.latitude + "," + wgsLatLng.longitude +
                            " -> " + gcjLatLng.latitude + "," + gcjLatLng.longitude);
                    h5MapLocation.setLatitude(gcjLatLng.latitude);
                    h5MapLocation.setLongitude(gcjLatLng.longitude);
                }
            }
            onLocationChange(h5MapLocation);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle bundle) {
            RVLogger.d("RVEmbedMapView","AndroidLocationController.onStatusChanged: " + provider + " " + status);
        }

        @Override
        public void onProviderEnabled(String provider) {
            RVLogger.d("RVEmbedMapView","AndroidLocationController.onProviderEnabled: " + provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            RVLogger.d("RVEmbedMapView","AndroidLocationController.onProviderDisabled: " + provider);
        }
    };


    public AndroidLocationController(H5MapContainer mapContainer) {
        super(mapContainer);
    }

    @Override
    @SuppressLint("MissingPermission")
    protected boolean doActive() {
        // Repeated calls while active do nothing and return false, so this class never registers
        // the same listener twice.
        if (!mActiveState) {
            mActiveState = true;

            // The lookup runs again on every activation until both the manager and a provider are
            // known, so a provider enabled later can still be picked up.
            if (mLocationManager == null || mLocationProvider == null) {
                initLocationManager();
            }

            //注册监听函数
            if (mLocationManager != null && mLocationProvider != null) {
                // Updates come at most every 3000 ms and only after a move of 3 metres. Nothing is
                // registered when getBestProvider found no enabled provider.
                mLocationManager.requestLocationUpdates(mLocationProvider, 3000L, 3.0F, mLocationListener);
            }
            return true;
        }
        return false;
    }

    @Override
    @SuppressLint("MissingPermission")
    protected boolean doDeactivate() {
        // Returns false without touching the manager when already inactive. Removing by listener
        // cancels whatever doActive registered through it.
        if (mActiveState) {
            mActiveState = false;

            if (mLocationManager != null) {
                mLocationManager.removeUpdates(mLocationListener);
            }
            return true;
        }
        return false;
    }

    /**
     * Picks the best enabled provider for coarse, low-power fixes. Any failure is only logged. A
     * failure after the manager is obtained leaves mLocationManager set; the lookup is run again on
     * a later activation while no provider is known.
     */
    protected void initLocationManager() {
        try {
            // With no context both fields keep their previous values, and doActive then registers
            // nothing.
            Context context = mMapContainer.getContext();
            if (context != null) {
                //获取LocationManager对象
                mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

                //获取Criteria对象
                Criteria criteria = new Criteria();
                //设置为粗略精度
                criteria.setAccuracy(Criteria.ACCURACY_COARSE);
                //不要求海拔信息
                criteria.setAltitudeRequired(false);
                //不要求方位信息
                criteria.setBearingRequired(false);
                //是否允许付费
                criteria.setCostAllowed(true);
                //对电量的要求
                criteria.setPowerRequirement(Criteria.POWER_LOW);

                //获取PROVIDER字符串
                mLocationProvider = mLocationManager.getBestProvider(criteria, true);
            }
        } catch (Throwable th) {
            RVLogger.e("RVEmbedMapView",th);
        }
    }
}
