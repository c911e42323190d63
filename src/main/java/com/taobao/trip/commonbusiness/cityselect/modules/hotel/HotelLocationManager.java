/*
 * Resolves the device's position to a hotel city by combining a platform location fix with a
 * server lookup, then passes the result to every listener that asked while a lookup was running.
 * startLocation answers at once from a cache under 5 seconds old. Otherwise it queues the listener
 * and, only when no lookup is in flight, asks LocationManager for a fix with this object as the
 * callback. onLocationChange either reuses the cached city when both coordinates are within
 * 0.0001, or sends an MTOP request whose reply builds a LocationVO. notifyLocationSuccess stores
 * that result and drains the queue, while notifyLocationFailed drains it with a cache up to 20
 * seconds old or with the error. The inner LocationCache keeps the last result in memory and
 * persists it as JSON in shared preferences.
 */
package com.taobao.trip.commonbusiness.cityselect.modules.hotel;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.trip.commonbusiness.cityselect.modules.hotel.net.CSHotelLocationNet;

import mivevan.android.appcompat.FSharedPreferences;
import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.location.LocationChangeListener;
import mivevan.android.location.LocationManager;
import mivevan.android.location.LocationOptions;
import mivevan.android.location.LocationVO;
import mivevan.android.location.internal.CachedLocation;
import mivevan.android.location.internal.LocationLog;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class HotelLocationManager implements LocationChangeListener {

    /**
     * Error code given to listeners when the city lookup request is cancelled, fails, or returns
     * no usable city data.
     */
    public static final int ERROR_TYPE_SERVER = -5;

    public static HotelLocationManager getInstance() {
        return HotelLocationManagerHolder.INSTANCE;
    }

    /**
     * 是否具有定位权限
     */
    public boolean fastCheckLocationPermission() {
        // Both the runtime permission and the system location service must be on; if either is
        // off, getLocation returns null.
        return LocationManager.getInstance().checkLocationPermission() &&
                LocationManager.getInstance().isLocationServiceEnabled();
    }

    /**
     * Try to get location. (return NULL if (1) location is invalid (2)location permission is restricted.)
     *
     * @return Returns the location, if available.Otherwise, returns NULL.
     */
    public LocationVO getLocation() {
        if (!fastCheckLocationPermission()) {
            return null;
        }
        // The cached location is returned whatever its age; only startLocation applies an age
        // limit.
        return locationCache.getCachedLocation();
    }

    private LocationManager mLocationManager;
    /**
     * Set when a platform request is issued and cleared by either notify method, so overlapping
     * startLocation calls share one request.
     */
    private final AtomicBoolean isLocating;
    /**
     * Listeners waiting for the in-flight lookup; access is guarded by synchronizing on the list
     * itself, since startLocation and both notify methods touch it.
     */
    private final List<LocationChangeListener> mWaitingList;
    private LocationCache locationCache;

    private static class HotelLocationManagerHolder {
        /**
         * Holder idiom: the instance is created on the first getInstance call, and JVM class
         * initialization makes that creation happen once.
         */
        private static final HotelLocationManager INSTANCE = new HotelLocationManager();
    }

    private HotelLocationManager() {
        mLocationManager = LocationManager.getInstance();
        // The cache reads its persisted value during construction, so the first getInstance call
        // triggers a shared-preferences read.
        locationCache = new LocationCache();
        mWaitingList = new ArrayList<>(3);
        isLocating = new AtomicBoolean(false);
    }

    /**
     * Compares two decimal strings numerically with a tolerance of 0.0001. For example, "30.12345"
     * and "30.12349" differ by 0.00004 and match; empty, null or unparseable input yields false.
     */
    public static boolean isSameDouble(String d1, String d2) {
        if (TextUtils.isEmpty(d1) || TextUtils.isEmpty(d2)) return false;
        try {
            double distance = Math.abs(Double.parseDouble(d1) - Double.parseDouble(d2));
            return distance < 0.0001;
        } catch (Exception ignore) {
        }
        return false;
    }

    @Override
    public void onLocationChange(final LocationVO location) {
        if (location == null) {
            // -4 marks a null fix from the platform, as distinct from ERROR_TYPE_SERVER.
            notifyLocationFailed(-4, "location is null");
            return;
        }
        // the lat/lng do not change, use last cache location.
        LocationVO cached = locationCache.getCachedLocation();
        // Coordinates are turned into strings only to reuse isSameDouble; both latitude and
        // longitude must be within 0.0001 of the cached ones.
        boolean isSameLoaction = cached != null && isSameDouble(String.valueOf(cached.getLatitude()), String.valueOf(location.getLatitude()))
                && isSameDouble(String.valueOf(cached.getLongitude()), String.valueOf(location.getLongitude()));
        if (isSameLoaction) {
            // Reuses the cached city without a network call; notifyLocationSuccess then rewrites
            // the cache with a new timestamp, so staying in place keeps the cache fresh.
            notifyLocationSuccess(locationCache.getCachedLocation());
            return;
        }

        CSHotelLocationNet.CSHotelLocationRequest request = new CSHotelLocationNet.CSHotelLocationRequest();
        request.latitude = String.valueOf(location.getLatitude());
        request.longitude = String.valueOf(location.getLongitude());

        MTopNetTaskMessage<CSHotelLocationNet.CSHotelLocationRequest> genericNetTaskMessage =
                new MTopNetTaskMessage<CSHotelLocationNet.CSHotelLocationRequest>(request,
                        CSHotelLocationNet.CSHotelLocationResponse.class);
        // Each handled outcome ends in a notify call, which is what clears isLocating and releases
        // the waiting listeners.
        genericNetTaskMessage.setFusionCallBack(new FusionCallBack() {
            @Override
            public void onCancel() {
                super.onCancel();
                notifyLocationFailed(ERROR_TYPE_SERVER, "location cancel");
            }

            @Override
            public void onFailed(FusionMessage fusionMessage) {
                super.onFailed(fusionMessage);
                notifyLocationFailed(ERROR_TYPE_SERVER, fusionMessage.getErrorMsg());
            }

            @Override
            public void onFinish(FusionMessage fusionMessage) {
                super.onFinish(fusionMessage);
                Object obj = fusionMessage.getResponseData();
                if (obj instanceof CSHotelLocationNet.CSHotelLocationResponse) {
                    CSHotelLocationNet.CSHotelLocationResponse response = (CSHotelLocationNet.CSHotelLocationResponse) obj;
                    CSHotelLocationNet.CSHotelLocationData data = response.getData();
                    // City code and city name are both required; a response missing either is
                    // reported as a server failure.
                    if (data != null &&
                            !TextUtils.isEmpty(data.getCityCode()) && !TextUtils.isEmpty(data.getCityName())) {
                        // success
                        LocationVO locationVO = new LocationVO();
                        // Coordinates come from the platform fix captured by the enclosing method;
                        // the server supplies only the address fields.
                        locationVO.setLongitude(location.getLongitude());
                        locationVO.setLatitude(location.getLatitude());
                        locationVO.setCityCode(data.getCityCode());
                        locationVO.setCity(data.getCityName());
                        locationVO.setDistrict(data.getDistrictName());
                        locationVO.setProvince(data.getProvinceName());
                        locationVO.setAddress(data.getFullAddress());

                        // The single POI carries only the name returned by the server.
                        LocationVO.Poi poi = new LocationVO.Poi();
                        poi.setName(data.getPoiName());
                        ArrayList<LocationVO.Poi> poiList = new ArrayList<>(1);
                        poiList.add(poi);
                        locationVO.setPois(poiList);

                        notifyLocationSuccess(locationVO);
                    } else {
                        // failed
                        notifyLocationFailed(ERROR_TYPE_SERVER, fusionMessage.getErrorMsg());
                    }
                }
            }
        });
        // The request is sent asynchronously; its outcome arrives through the callback above.
        FusionBus.getInstance(StaticContext.getContext()).sendMessage(genericNetTaskMessage);
    }

    @Override
    public void onLocationFailed(int errorCode, String msg) {
        // Platform failures take the same path as server failures, so a recent cache can still
        // satisfy waiting listeners.
        notifyLocationFailed(errorCode, msg);
    }

    public void startLocation(LocationChangeListener listener) {
        // A fix under 5 seconds old is handed straight to the caller, with no queueing and no new
        // request.
        LocationVO location = locationCache.getCachedLocationWithExpiration(5000);
        if (location != null) {
            listener.onLocationChange(location);
            return;
        }
        synchronized (mWaitingList) {
            mWaitingList.add(listener);
        }
        // getAndSet lets only the first caller while idle start a platform request; later callers
        // just wait in the list for that same result.
        if (!isLocating.getAndSet(true)) {
            LocationOptions locationOptions = new LocationOptions();
            locationOptions.setEnabled(true);
            mLocationManager.requestLocationWithOptions(this, locationOptions);
        }
    }

    final void notifyLocationFailed(int errorCode, String message) {
        // Cleared before listeners run, so a listener that calls startLocation again can start a
        // new request.
        isLocating.set(false);
        // On failure, a cache up to 20 seconds old is accepted, four times the 5-second window
        // used in startLocation.
        final LocationVO cache = locationCache.getCachedLocationWithExpiration(20000);
        ArrayList<LocationChangeListener> listeners;
        synchronized (mWaitingList) {
            // The list is copied and cleared under the lock and listeners are called outside it,
            // so a listener that calls startLocation adds to the emptied list rather than the copy
            // being iterated.
            listeners = new ArrayList<>(mWaitingList);
            mWaitingList.clear();
        }
        if (cache != null) {
            UniApi.getLogger().w("Location", "locating failed for " + message + ", but cache valid");
            // Waiting listeners receive the cached location as if locating had succeeded and are
            // not told of the error.
            for (LocationChangeListener listener : listeners) {// error, use cache.
                if (listener != null) {
                    listener.onLocationChange(cache);
                }
            }
        } else {
            UniApi.getLogger().w("Location", "locating failed for " + message + ", and cache invalid");
            for (LocationChangeListener listener : listeners) {
                if (listener != null) {
                    listener.onLocationFailed(errorCode, message);
                }
            }
        }
    }

    final void notifyLocationSuccess(LocationVO locationVO) {
        // The cache is written before isLocating clears, so a startLocation call arriving in
        // between finds the new location.
        locationCache.set(locationVO);
        isLocating.set(false);
        ArrayList<LocationChangeListener> listeners;
        synchronized (mWaitingList) {
            listeners = new ArrayList<>(mWaitingList);
            mWaitingList.clear();
        }
        for (LocationChangeListener listener : listeners) {
            if (listener != null) {
                listener.onLocationChange(locationVO);
            }
        }
    }

    /**
     * Holds the most recent resolved location together with the time it was stored, both in memory
     * and in shared preferences.
     */
    public class LocationCache {
        public static final String SP_NAME = "Zenvelix_hotel_location_sp_cache";
        private static final String LAST_VALID_LOCATION = "last_valid_location";
        /**
         * volatile together with the lock keeps reads and writes of the current entry consistent
         * across threads.
         */
        private volatile CachedLocation item;
        private final Object lock = new Object();

        private SharedPreferences spCache;

        {
            // The instance initializer runs before the constructor body, so spCache is ready when
            // the constructor reads it.
            spCache = FSharedPreferences.getSharedPreferences(SP_NAME);
        }

        public LocationCache() {
            // Restores the last persisted location at startup with its stored timestamp. An old
            // value therefore fails the expiration checks but is still returned by
            // getCachedLocation.
            String cachedItem = spCache.getString(LAST_VALID_LOCATION, null);
            LocationLog.log("LocationCache", "init cache is " + cachedItem);
            if (!TextUtils.isEmpty(cachedItem)) {
                item = JSON.parseObject(cachedItem, CachedLocation.class);
            }
        }

        void set(LocationVO locationVO) {
            LocationLog.log("LocationCache", "write cache");
            // A null location is ignored, leaving the previous entry in place.
            if (locationVO == null) return;

            long current = System.currentTimeMillis();
            CachedLocation location = new CachedLocation(locationVO, current);
            synchronized (lock) {
                item = location;

                String cache = JSON.toJSONString(location);
                // commit writes synchronously, so the caller blocks until the value is stored.
                spCache.edit().putString(LAST_VALID_LOCATION, cache).commit();
            }
        }

        /**
         * Try to get location cache. (does not check location permission)
         *
         * @return The lastest location.
         */
        public LocationVO getCachedLocation() {
            LocationLog.log("LocationCache", "read cache");
            synchronized (lock) {
                return item == null ? null : item.getLocation();
            }
        }

        /**
         * Returns null when the cache is empty or older than millis.
         */
        LocationVO getCachedLocationWithExpiration(long millis) {
            if (withinValidation(millis)) {
                return getCachedLocation();
            }
            return null;
        }

        long getCachedTime() {
            synchronized (lock) {
                // -1 signals an empty cache.
                return item == null ? -1 : item.getLocateTime();
            }
        }

        boolean withinValidation(long expiredLimit) {
            // Age is now minus the stored time; for example, an entry stored 3000 ms ago passes a
            // 5000 limit. With an empty cache the stored time is -1, so the age exceeds any
            // realistic limit.
            return System.currentTimeMillis() - getCachedTime() <= expiredLimit;
        }

        /**
         * getCityName and getCountryName read from the cached location and return null when none
         * is stored.
         */
        String getCityName() {
            LocationVO vo = getCachedLocation();
            return vo == null ? null : vo.getCity();
        }

        String getCountryName() {
            LocationVO vo = getCachedLocation();
            return vo == null ? null : vo.getCountry();
        }

    }
}
