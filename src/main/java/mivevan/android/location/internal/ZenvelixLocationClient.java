/*
 * Runs either a single location request or a continuous stream. In both modes it starts a new AMap
 * client, and for single requests it also requests a LOST fused fix; both results go to the
 * blender. A LOST fix is only stored. Each AMap callback delivers the blended location and error
 * to the listener and then resets the blender, so a LOST fix counts only if it arrives before the
 * AMap callback. An 8-second timeout on the main looper reports code -99 and clears resultPending,
 * and deliverResult then drops results until the next startLocation.
 */
package mivevan.android.location.internal;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.mapzen.android.lost.api.FusedLocationProviderApi;
import com.mapzen.android.lost.api.LocationListener;
import com.mapzen.android.lost.api.LocationRequest;
import com.mapzen.android.lost.api.LocationServices;
import com.mapzen.android.lost.api.LostApiClient;

import mivevan.android.appcompat.utils.EnvironUtils;
import mivevan.android.location.LocationOptions;
import mivevan.android.permission.PermissionsHelper;
import mivevan.android.uniapi.UniApi;

import java.util.concurrent.atomic.AtomicBoolean;

public class ZenvelixLocationClient implements AMapLocationListener, LostApiClient.ConnectionCallbacks, LocationListener {

    /**
     * The same value is used as the Handler message code and as the error code reported on
     * timeout.
     */
    private static final int MSG_TIMEOUT = -99;//定位超时
    //定位结果回调
    private ZenvelixLocationChangedListener locationListener;

    //高德SDK定位入口
    private AMapLocationClient amapClient;

    //高德SDK与MapZen SDK位置混合策略器
    public LocationBlender blender;

    //Android Location SDK(MapZen SDK)
    private LostApiClient lostClient;

    /**
     * Kept so startLocation can build a new AMap client on each call.
     */
    private Context context;

    /**
     * true：连续定位，定位间隔为2000ms；false：单次定位，定位成功后会关闭定位client
     */
    private AtomicBoolean continuousMode = new AtomicBoolean(false);

    /**
     * true：等待定位回调结果；false：不需要继续等待定位回调结果
     */
    private AtomicBoolean resultPending = new AtomicBoolean(true);

    /**
     * 定位超时handler
     */
    private Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            //如果超出预设定位时长，还没有收到定位回调结果，则按照定位错误回调
            if (msg.what == MSG_TIMEOUT) {
                // Reports the timeout through deliverResult, which also removes any other queued
                // timeout messages.
                deliverResult(null, new LocationError(-99, "定位超时"));
            }

            // Runs for every message this handler receives, and after it later AMap callbacks are
            // dropped until startLocation sets the flag to true again.
            resultPending.set(false);
        }
    };


    public ZenvelixLocationClient(Context context) {
        blender = LocationBlender.Factory.create();
        this.context = context;
        // The client built here is single-shot with default options; if creation throws,
        // amapClient stays null until startLocation builds one.
        try {
            //创建高德定位入口amapClient
            amapClient = createAMapClient(context, false, new LocationOptions());
        } catch (Exception e) {
            e.printStackTrace();
        }

        //创建Android LostApiClient(FusedLocationProviderApi)
        lostClient = new LostApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .build();
        // LOST connects only if fine location permission is already granted here; otherwise it
        // stays disconnected, and single requests clear the LOST fix instead.
        if (PermissionsHelper.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            lostClient.connect();
        }
    }

    private AMapLocationClient createAMapClient(Context context, boolean continuous,
                                                LocationOptions locationOptions) throws Exception {
        // onLocationChanged(AMapLocation) reads this flag to decide whether to tear the client
        // down after a result.
        continuousMode.set(continuous);
        AMapLocationClient amapClient = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        // This is a static setter, so it is not tied to the option object built here.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
                .setNeedAddress(false);
        if (continuous) {
            //连续定位
            option.setInterval(2000);
            option.setOnceLocation(false);
        } else {
            //单次定位
            option.setOnceLocation(true);
            option.setLocationCacheEnable(true);
            // False when the options are null or not ready.
            boolean once_real = (locationOptions != null && locationOptions.isReady()) ? true : false;
            option.setOnceLocationLatest(once_real);
        }
        // Mock locations are accepted only when EnvironUtils reports a debug build.
        if (EnvironUtils.isDebug()) {
            option.setMockEnable(true);
        }
        amapClient.setLocationOption(option);
        // Results arrive in onLocationChanged(AMapLocation) below.
        amapClient.setLocationListener(this);
        return amapClient;
    }

    /**
     * 定位失败，回调失败结果
     */
    private void notifyFailure(int errorCode, String errorMsg) {
        // Called only from deliverResult after its null check on the listener.
        locationListener.onLocationChanged(null, errorCode, errorMsg);
    }

    /**
     * 混合结果回调接口
     */
    private void deliverResult(Location location, LocationError error) {
        //从主线程handler中移除超时的消息
        timeoutHandler.removeMessages(MSG_TIMEOUT);

        //如果在此之前已经执行过定位回调，直接return
        if (!resultPending.get()) {
            // A timeout has already been handled for this request.
            return;
        }

        //如果locationListener不存在，也直接return
        if (this.locationListener == null) {
            return;
        }
        //回调location不为空，位置结果回调
        if (location != null) {
            // On success the code is 0 and the message is null.
            this.locationListener.onLocationChanged(location, 0, null);
        } else if (error == null) {
            //高德和Android Location返回的定位结果、定位错误都为空，直接回调错误结果
            notifyFailure(-1, "定位结果为空");
        } else {
            //直接回调定位错误
            notifyFailure(error.getErrorCode(), error.getErrorMessage());
        }
    }

    private void stopLostUpdates() {
        if (lostClient.isConnected()) {
            //关闭Android Location定位回调
            FusedLocationProviderApi fusedLocationProviderApi = LocationServices.FusedLocationApi;
            fusedLocationProviderApi.removeLocationUpdates(lostClient, this);
        }
    }

    /**
     * 关闭定位
     */
    public void stopLocation() {
        //关闭高德定位
        if (amapClient != null) {
            // The reference is kept after onDestroy, and startLocation replaces it with a new
            // client.
            amapClient.stopLocation();
            amapClient.unRegisterLocationListener(this);
            amapClient.onDestroy();
        }

        //关闭Android Location定位
        stopLostUpdates();
        // Disconnects only if currently connected.
        if (lostClient.isConnected()) {
            lostClient.disconnect();
            lostClient.unregisterConnectionCallbacks(this);
        }
    }

    public void startLocation(boolean continuous, LocationOptions locationOptions) {
        boolean hasPremission = true;
        try {
            // Either coarse or fine permission is enough; if the check throws, hasPremission stays
            // true and the request goes ahead.
            hasPremission = (PermissionsHelper.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    || PermissionsHelper.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION));
        } catch (Exception e) {
            Log.w("StackTrace", e);
        }
        // 先判断定位是否有权限；如果没有，直接回调错误结果
        if (!hasPremission) {
            // This error reaches the listener only if resultPending is still true from earlier.
            deliverResult(null, new LocationError(-100, "定位无权限"));
            return;
        }

        LocationMonitor.onLocationStart();

        //单次定位时同时请求Android Location定位
        if (!continuous) {
            // Any first LOST fix removes the updates in onLocationChanged(Location), so the 500 ms
            // interval matters only until that first fix arrives.
            LocationRequest request = LocationRequest.create().setPriority(100).setInterval(500L);
            if (lostClient.isConnected()) {
                // Without fine permission no LOST request is made, so the blend uses AMap alone.
                if (PermissionsHelper.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    try {
                        FusedLocationProviderApi fusedLocationProviderApi = LocationServices.FusedLocationApi;
                        fusedLocationProviderApi.requestLocationUpdates(lostClient, request, this);
                    } catch (Exception e) {
                        UniApi.getLogger().e("Location", e);
                    }
                }
            } else {
                // Clears any old LOST fix so it cannot be blended with the new AMap result.
                blender.setLostLocation(null);
            }
        }

        //开启高德定位
        System.currentTimeMillis();
        try {
            // Each start builds a fresh AMap client with the requested mode. If creation throws,
            // the previous reference is used, and with none there is nothing to start.
            amapClient = createAMapClient(context, continuous, locationOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The timeout and the resultPending reset below run even when no AMap client exists; in
        // that case the timeout is the only result.
        if (amapClient != null) {
            amapClient.startLocation();
        }

        //定位超时handler设置
        timeoutHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, 8 * 1000);
        //设置等待定位结果回调
        resultPending.set(true);

        UniApi.getLocationService().notifyLocationRequested();
    }

    public void setLocationListener(ZenvelixLocationChangedListener locationListener) {
        // May be null; deliverResult then delivers nothing.
        this.locationListener = locationListener;
    }

    /**
     * AMapLocationListener  abstract function
     * amap location SDK定位回调
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        //将高德位置信息Location更新给LocationBlender
        blender.setAmapLocation(aMapLocation);

        //混合结果回调
        deliverResult(blender.getBlendedLocation(), blender.getError());
        //混合结果回调后，置空高德、Android Location位置结果
        blender.reset();

        // In single mode the client is destroyed after its first callback, and the next
        // startLocation builds a new one.
        if (!continuousMode.get()) {
            amapClient.stopLocation();
            amapClient.onDestroy();
            amapClient = null;
        }
    }

    /**
     * LocationListener  abstract function
     * Android Location location SDK定位回调
     */
    @Override
    public void onLocationChanged(Location location) {
        //Android Location位置结果回调
        blender.setLostLocation(location);

        //关闭Android Location定位回调
        stopLostUpdates();
    }

    /**
     * ConnectionCallbacks  abstract function
     * LostApiClient的onConnected回调
     */
    @Override
    public void onConnected() {
    }

    /**
     * ConnectionCallbacks  abstract function
     * LostApiClient的onConnectionSuspended回调
     */
    @Override
    public void onConnectionSuspended() {
    }
}
