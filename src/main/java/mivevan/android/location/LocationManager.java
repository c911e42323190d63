/*
 * Serves device location to callers through one shared instance, in three ways: one-shot requests,
 * long-lived permanent listeners and cache lookups. A request queues its listener in
 * pendingListeners or cacheFreeListeners, and the ZenvelixLocationClient is started only when the
 * locating flag was clear. Each client result arrives in onLocationChanged, which does one of
 * three things: hands a bare coordinate to the waiting listeners, reuses a cached address that
 * matches, or sends the point to ReverseGeoCodingService. The reverse lookup ends in
 * onLocationResolved or onLocateFailed, which update or read the LocationCache, empty the one-shot
 * lists and tell the permanent listeners. Most methods first ask InstrumentAPI whether the static
 * ISurgeon handles their key; if it does, they return the dispatched result and skip their own
 * body.
 */
package mivevan.android.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.DPoint;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.context.RunningPageStack;
import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.location.internal.Converter;
import mivevan.android.location.internal.ZenvelixLocationChangedListener;
import mivevan.android.location.internal.ZenvelixLocationClient;
import mivevan.android.location.internal.LocationUtils;
import mivevan.android.location.internal.ReverseGeoCodingService;
import mivevan.android.location.internal.Util;
import mivevan.android.permission.PermissionsHelper;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import mtopsdk.mtop.intf.Mtop;

/**
 * Description: 定位管理类
 * 业务方申请定位通过本类获取
 */
public class LocationManager implements ZenvelixLocationChangedListener {
  /**
   * Read at the start of most methods here; when InstrumentAPI.support accepts a method's key,
   * surgeon$dispatch runs in place of the rest of that method.
   */
  private static transient ISurgeon $surgeonFlag;
  /**
   * Built lazily in getInstance, which checks for null once outside and once inside the class
   * lock.
   */
  private static LocationManager instance;
  /**
   * Names of top activities during which requestLocationWithOptions refuses to locate and fails
   * with -15; filled once, when the singleton is built.
   */
  private static final ArrayList<String> launcherActivities = new ArrayList<>();
  private final Context context;
  private final LocationCache cache;
  /**
   * One-shot listeners for requests whose options are not enabled. Guarded by locking the list
   * itself; each success or failure copies and clears it, so every listener gets at most one
   * callback.
   */
  private final List<LocationChangeListener> pendingListeners;
  /**
   * Holders that outlive single results until removePermanentListener or stopAll. Each one keeps
   * the location it was last given, which decides whether it is called again.
   */
  private final List<PermanentListener> permanentListeners;
  /**
   * One-shot listeners whose options are enabled. When no ordinary pending listener waits, they
   * get the plain coordinate without any reverse lookup, and they are cleared after each
   * notification.
   */
  private final List<LocationChangeListener> cacheFreeListeners;
  /**
   * Per-key notify state that onLocationResolved updates, by city code for type "0" or by distance
   * for type "1".
   */
  private final Map<String, LocationChangeNotifyOption> notifyOptions;
  private ZenvelixLocationClient locationClient;
  /**
   * True while a client request is in flight. requestLocationWithOptions starts the client only
   * when this flips from false, and the success and failure paths set it back to false.
   */
  private final AtomicBoolean locating;
  /**
   * Options of the last request that started the client. Their extras go to the reverse lookup and
   * also decide whether a cached result may be reused. Written under optionsLock.
   */
  private LocationOptions lastOptions;
  /**
   * Wall-clock millis at which the current request started the client; onLocationResolved
   * subtracts it to get the elapsed time.
   */
  private long locateStartTime;
  /**
   * Flipped once with getAndSet, so the reverse-geocoding time measure is registered with
   * AppMonitor only before its first commit.
   */
  private final AtomicBoolean reverseGeoCodingReported = new AtomicBoolean(false);
  /**
   * 2 * 60 * 60 * 1000 = 7,200,000 ms, or two hours. The constructor replaces it with the
   * config-center value, using the same default.
   */
  private long reportDuration = 2 * 60 * 60 * 1000L;
  /**
   * Millis taken by the last reverse lookup; written by the callback's onFinish.
   */
  long reverseGeoCodingDuration;
  private final Object optionsLock = new Object();
  /**
   * Set by startPermanentLocation and cleared by stopAll. While set, requestLocationWithOptions
   * answers from the cache instead of starting the client, and canStopLocating can return true.
   */
  private final AtomicBoolean permanentEnabled = new AtomicBoolean(false);

  /**
   * The first call builds the manager from StaticContext's context. The privacy-consent calls to
   * AMapLocationClient come first, because the constructor creates the location client.
   */
  public static LocationManager getInstance() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      return (LocationManager) surgeon.surgeon$dispatch("1", new Object[0]);
    }
    if (instance == null) {
      synchronized (LocationManager.class) {
        // The second null check under the lock stops two threads that both saw null from building
        // two managers and filling the launcher list twice.
        if (instance == null) {
          Context context = StaticContext.getContext();
          //高德定位隐私合规设置
          AMapLocationClient.updatePrivacyShow(context, true, true);
          AMapLocationClient.updatePrivacyAgree(context, true);
          instance = new LocationManager(context);

          launcherActivities.add("com.alipay.mobile.quinox.LauncherActivity");
          launcherActivities.add("com.taobao.trip.splash.ui.VideoSplashActivity");
          launcherActivities.add("com.taobao.trip.splash.ui.ImageSplashActivity");
        }
      }
    }
    return instance;
  }

  /**
   * The checkLocationPermission result is not kept. reportDuration comes from the
   * "lbs_track_config" config, and the client is created with this manager as its listener unless
   * key "34" is dispatched.
   */
  private LocationManager(Context context) {
    this.context = context;
    checkLocationPermission();
    int permissionState = Util.ZERO;
    this.cache = new LocationCache();
    this.pendingListeners = new ArrayList<>(3);
    this.permanentListeners = new ArrayList<>(3);
    this.cacheFreeListeners = new ArrayList<>(3);
    this.notifyOptions = new HashMap<>();
    this.locating = new AtomicBoolean(false);
    this.reportDuration = UniApi.getConfigCenter().getInt("lbs_track_config", "report_duration", 2 * 60 * 60 * 1000);
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "34")) {
      surgeon.surgeon$dispatch("34", new Object[]{this});
    } else {
      if (locationClient == null) {
        locationClient = new ZenvelixLocationClient(StaticContext.getContext());
        // After this, every client result, success or error, comes back through onLocationChanged.
        locationClient.setLocationListener(this);
      }
    }
  }

  /**
   * Used by the reverse-lookup callback. A null response bean becomes failure -3 with an empty
   * message; otherwise the bean is converted to a LocationVO and goes down the normal success
   * path.
   */
  static void handleReverseGeoResult(LocationManager manager, MtopLocationInfoBean bean) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "14")) {
      surgeon.surgeon$dispatch("14", new Object[]{manager, bean});
      return;
    }
    if (bean == null) {
      manager.onLocateFailed(-3, "");
    } else {
      manager.onLocationResolved(Converter.toLocationVO(bean));
    }
  }

  /**
   * A null bean commits nothing here, because handleReverseGeoResult has already turned it into a
   * failure. Otherwise it commits a success alarm and the duration measure, with the bean's
   * country as the dimension value.
   */
  static void reportReverseGeoCodingStat(LocationManager manager, long duration, MtopLocationInfoBean bean) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "12")) {
      surgeon.surgeon$dispatch("12", new Object[]{manager, duration, bean});
      return;
    }
    if (bean == null) {
      return;
    }
    ISurgeon successSurgeon = $surgeonFlag;
    if (InstrumentAPI.support(successSurgeon, "10")) {
      successSurgeon.surgeon$dispatch("10", new Object[]{manager});
    } else {
      AppMonitor.Alarm.commitSuccess("ZenvelixLocation", "reverseGeoCodingSuccRate");
    }
    ISurgeon registerSurgeon = $surgeonFlag;
    if (InstrumentAPI.support(registerSurgeon, "13")) {
      registerSurgeon.surgeon$dispatch("13", new Object[]{manager});
    } else if (!manager.reverseGeoCodingReported.getAndSet(true)) {
      //首次上报前注册统计点
      DimensionSet dimensionSet = DimensionSet.create().addDimension("locationCountry");
      AppMonitor.register("ZenvelixLocation", "reverseGeoCodingTime",
          MeasureSet.create().addMeasure("reverseGeoCodingTime"), dimensionSet);
    }
    DimensionValueSet dimensionValues = DimensionValueSet.create();
    dimensionValues.setValue("locationCountry", bean.getCountry());
    MeasureValueSet measureValues = MeasureValueSet.create();
    measureValues.setValue("reverseGeoCodingTime", duration);
    // Uses the module, point and dimension name that were registered above; the measure is the
    // duration in ms passed in by the callback.
    AppMonitor.Stat.commit("ZenvelixLocation", "reverseGeoCodingTime", dimensionValues, measureValues);
  }

  static void reportReverseGeoCodingFail(LocationManager manager, int errorCode, String errorMsg) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "11")) {
      surgeon.surgeon$dispatch("11", new Object[]{manager, errorCode, errorMsg});
      return;
    }
    // Pairs with commitSuccess above under the same alarm point, so success and failure counts
    // together give the rate; the service's error code is sent as text.
    AppMonitor.Alarm.commitFail("ZenvelixLocation", "reverseGeoCodingSuccRate", String.valueOf(errorCode), errorMsg);
  }

  /**
   * 高德定位结果回调
   */
  @Override
  public void onLocationChanged(Location location, int errorCode, String errorInfo) {
    // Handles every client result and picks one outcome in this order: failure, plain coordinate
    // for cache-free and permanent listeners, reuse of a cached address, or a reverse lookup whose
    // callback finishes the work.
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "39")) {
      surgeon.surgeon$dispatch("39", new Object[]{this, location, errorCode, errorInfo});
      return;
    }
    UniApi.getLogger().d("ZenvelixLocation", "onLocationChanged " + location);
    // A null location or a nonzero client code goes straight to the failure path, keeping the
    // client's own code and text.
    if (location == null || errorCode != 0) {
      dispatchFailure(errorCode, errorInfo);
      return;
    }
    // A point at exactly 0,0 counts as invalid and fails with -2, even though the client reported
    // success.
    if (location.getLongitude() == 0 && location.getLatitude() == 0) {
      dispatchFailure(-2, "定位经纬度均为0");
      return;
    }

    ISurgeon resolveSurgeon = $surgeonFlag;
    if (InstrumentAPI.support(resolveSurgeon, "41")) {
      resolveSurgeon.surgeon$dispatch("41", new Object[]{this, location});
      return;
    }

    double lat = location.getLatitude();
    double lng = location.getLongitude();
    float bearing = location.getBearing();
    // When the env values mock_lat and mock_lng are both set, they replace lat and lng for Mtop,
    // the cache-free delivery and the reverse lookup. deliverRawLocation still gets the real fix,
    // and cache matching is skipped.
    LocationVO testLocation = LocationManager.this.getMockLocation();
    boolean mockLocation = testLocation != null;
    if (mockLocation) {
      lat = testLocation.getLatitude();
      lng = testLocation.getLongtitude();
    }

    //hook 定位点用于MTOP接口
    Mtop.instance(context, UniApi.getEnv().getTtid()).setCoordinates(String.valueOf(lng), String.valueOf(lat));

    boolean canStopLocating = false;
    ISurgeon stopSurgeon = $surgeonFlag;
    if (InstrumentAPI.support(stopSurgeon, "43")) {
      canStopLocating = (Boolean) stopSurgeon.surgeon$dispatch("43", new Object[]{this});
    } else {
      // True only when no ordinary listener waits but at least one cache-free listener does. No
      // address is needed then, so locating ends here without a reverse lookup.
      canStopLocating = pendingListeners.isEmpty() && !cacheFreeListeners.isEmpty();
    }
    if (canStopLocating) {
      // Even in this branch, permanent listeners get the plain point when canStopLocating allows
      // it.
      if (canStopLocating()) {
        deliverRawLocation(location);
      }
      LocationVO vo = new LocationVO();
      vo.setBearing(bearing);
      vo.setLatitude(lat);
      vo.setLongitude(lng);
      LocationManager.this.notifyCacheFreeListeners(vo);
      LocationManager.this.locating.set(false);
      return;
    }

    // With permanent mode on, no pending listener and only permanent-flagged holders, the plain
    // point is all that is delivered; no cache write or reverse lookup happens.
    if (canStopLocating()) {
      deliverRawLocation(location);
      return;
    }

    boolean cacheMatches = false;
    if (!mockLocation) {
      ISurgeon cacheSurgeon = $surgeonFlag;
      if (InstrumentAPI.support(cacheSurgeon, "8")) {
        cacheMatches = (Boolean) cacheSurgeon.surgeon$dispatch("8", new Object[]{this, location});
      } else {
        LocationVO cached = cache.getCachedLocation();
        // Reuse needs a cached full city name, no extras on the last options, and both coordinates
        // within 0.0001 degrees of the cache. For example, cached latitude 30.12345 and new
        // 30.12350 differ by 0.00005 and match, while 30.12360 differs by 0.00015 and does not.
        cacheMatches = cached != null && !TextUtils.isEmpty(cached.getFullCityName())
                && (lastOptions == null || lastOptions.getExtras().isEmpty())
                && Math.abs(cached.getLatitude() - location.getLatitude()) < 0.0001
                && Math.abs(cached.getLongitude() - location.getLongitude()) < 0.0001;
      }
    }

    if (cacheMatches) {
      //缓存位置与当前定位点几乎相同且无额外参数时，直接复用缓存结果
      LocationVO cacheHit = cache.getCachedLocation();
      LocationManager.this.onLocationResolved(cacheHit);
      return;
    }
    ISurgeon geoSurgeon = $surgeonFlag;
    if (InstrumentAPI.support(geoSurgeon, "9")) {
      geoSurgeon.surgeon$dispatch("9", new Object[]{this, lat, lng});
      return;
    }

    //反查逻辑
    ReverseGeoCodingService.request(lat, lng, lastOptions == null ? new HashMap<>() : lastOptions.getExtras(),
        new ReverseGeoCodingCallback(this));
  }

  /**
   * 反查结果回调
   */
  private static class ReverseGeoCodingCallback extends FusionCallBack {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Set in onStart and read in onFinish, so the reported duration depends on onStart having run
     * for this request.
     */
    private long startTime;
    final LocationManager manager;

    ReverseGeoCodingCallback(LocationManager manager) {
      super();
      this.manager = manager;
    }

    @Override
    public void onCancel() {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "4")) {
        surgeon.surgeon$dispatch("4", new Object[]{this});
        return;
      }
      // Waiting listeners get -3 with an empty message; unlike onFailed, no failure alarm is
      // committed.
      super.onCancel();
      manager.onLocateFailed(-3, "");
    }

    @Override
    public void onFailed(FusionMessage fusionMessage) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "3")) {
        surgeon.surgeon$dispatch("3", new Object[]{this, fusionMessage});
        return;
      }
      super.onFailed(fusionMessage);
      // Listeners always see -3 with the service message, while the alarm keeps the service's own
      // error code.
      manager.onLocateFailed(-3, fusionMessage.getErrorMsg());
      reportReverseGeoCodingFail(manager, fusionMessage.getErrorCode(), fusionMessage.getErrorMsg());
    }

    @Override
    public void onFinish(FusionMessage fusionMessage) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "2")) {
        surgeon.surgeon$dispatch("2", new Object[]{this, fusionMessage});
        return;
      }
      super.onFinish(fusionMessage);
      // Time measured from onStart, stored on the manager and then passed on to the statistic.
      manager.reverseGeoCodingDuration = System.currentTimeMillis() - startTime;
      // Listeners are notified before the monitoring commit, so a slow commit does not delay
      // results.
      handleReverseGeoResult(manager, (MtopLocationInfoBean) fusionMessage.getResponseData());
      reportReverseGeoCodingStat(manager, manager.reverseGeoCodingDuration, (MtopLocationInfoBean) fusionMessage.getResponseData());
    }

    @Override
    public void onStart() {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "1")) {
        surgeon.surgeon$dispatch("1", new Object[]{this});
        return;
      }
      super.onStart();
      startTime = System.currentTimeMillis();
    }
  }

  /**
   * 定位失败
   */
  final void onLocateFailed(int error, String message) {
    // Ends a failed attempt. If getFreshLocation(20000) returns a cached location, every waiting
    // list gets it as if locating had succeeded; otherwise each list gets the error. In both cases
    // a Fail event with the code and info is reported.
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "16")) {
      surgeon.surgeon$dispatch("16", new Object[]{this, error, message});
      return;
    }
    // Cleared first, so a listener that calls requestLocation from its callback starts a new
    // attempt instead of queueing on this finished one.
    locating.set(false);
    LocationVO cached = cache.getFreshLocation(20000);

    List<LocationChangeListener> sameTimeGroup;
    synchronized (pendingListeners) {
      // Copied and cleared under the lock, then called outside it, so listeners added during the
      // callbacks wait for the next result.
      sameTimeGroup = new ArrayList<>(pendingListeners);
      pendingListeners.clear();
    }
    if (cached == null) {
      UniApi.getLogger().w("Location", "locating failed for " + message + ", and cache invalid");
      for (LocationChangeListener listener : sameTimeGroup) {
        if (listener != null) {
          listener.onLocationFailed(error, message);
        }
      }
      ISurgeon permanentSurgeon = $surgeonFlag;
      if (InstrumentAPI.support(permanentSurgeon, "22")) {
        permanentSurgeon.surgeon$dispatch("22", new Object[]{this, error, message});
      } else {
        synchronized (permanentListeners) {
          for (PermanentListener listener : new ArrayList<>(permanentListeners)) {
            // With no new location, shouldNotify is true only for holders added as permanent;
            // city-code holders are not told about failures.
            if (listener != null && listener.shouldNotify(listener.lastLocation, null)) {
              listener.listener.onLocationFailed(error, message);
              listener.lastLocation = null;//主要是把缓存状态释放掉,下一次回调必然能用有效的新地址
            }
          }
        }
      }
      notifyCacheFreeFailed(error, message);
    } else {
      UniApi.getLogger().w("Location", "locating failed for " + message + ", but cache valid");
      for (LocationChangeListener listener : sameTimeGroup) {
        if (listener != null) {
          listener.onLocationChange(cached);
        }
      }
      notifyPermanentListeners(cached);
      notifyCacheFreeListeners(cached);
    }
    ISurgeon reportSurgeon = $surgeonFlag;
    if (InstrumentAPI.support(reportSurgeon, "17")) {
      reportSurgeon.surgeon$dispatch("17", new Object[]{this, error, message});
    } else {
      Map<String, String> args = new HashMap<>();
      args.put("error_code", String.valueOf(error));
      args.put("error_info", message);
      Util.reportLocationEvent("Fail", "current", 0L, 0L, args);
    }
  }

  /**
   * 通知并清空免缓存的监听器
   */
  private void notifyCacheFreeListeners(LocationVO location) {
    // Same copy-then-clear pattern as the pending list, so each cache-free listener is called at
    // most once per registration.
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "18")) {
      surgeon.surgeon$dispatch("18", new Object[]{this, location});
      return;
    }
    List<LocationChangeListener> temp;
    synchronized (cacheFreeListeners) {
      temp = new ArrayList<>(cacheFreeListeners);
      cacheFreeListeners.clear();
    }
    for (LocationChangeListener listener : temp) {
      if (listener != null) {
        listener.onLocationChange(location);
      }
    }
  }

  private void notifyCacheFreeFailed(int error, String message) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "19")) {
      surgeon.surgeon$dispatch("19", new Object[]{this, error, message});
      return;
    }
    List<LocationChangeListener> temp;
    synchronized (cacheFreeListeners) {
      temp = new ArrayList<>(cacheFreeListeners);
      cacheFreeListeners.clear();
    }
    for (LocationChangeListener listener : temp) {
      if (listener != null) {
        listener.onLocationFailed(error, message);
      }
    }
  }

  /**
   * Holders stay registered, and lastLocation changes only when a holder is called, so city-code
   * holders keep comparing against the last city they were given. The loop runs over a copy, so a
   * callback that removes a holder on this thread (the lock is reentrant) does not break it.
   */
  private void notifyPermanentListeners(LocationVO location) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "21")) {
      surgeon.surgeon$dispatch("21", new Object[]{this, location});
      return;
    }
    synchronized (permanentListeners) {
      for (PermanentListener listener : new ArrayList<>(permanentListeners)) {
        if (listener != null && listener.shouldNotify(listener.lastLocation, location)) {
          listener.listener.onLocationChange(location);
          listener.lastLocation = location;
        }
      }
    }
  }

  /**
   * Success path: store vo in the cache, clear the locating flag, update the notify options, then
   * tell the pending, permanent and cache-free listeners in that order. A null vo is still stored
   * and delivered; only the option update and the tracking arguments are skipped.
   */
  private void onLocationResolved(LocationVO vo) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "20")) {
      surgeon.surgeon$dispatch("20", new Object[]{this, vo});
      return;
    }
    ISurgeon saveSurgeon = $surgeonFlag;
    if (InstrumentAPI.support(saveSurgeon, "23")) {
      saveSurgeon.surgeon$dispatch("23", new Object[]{this, vo});
    } else {
      cache.saveLocation(vo);
    }

    locating.set(false);
    ISurgeon notifySurgeon = $surgeonFlag;
    if (InstrumentAPI.support(notifySurgeon, "53")) {
      notifySurgeon.surgeon$dispatch("53", new Object[]{this, vo});
    } else {
      if (vo != null) {
        try {
          for (Map.Entry<String, LocationChangeNotifyOption> entry : this.notifyOptions.entrySet()) {
            LocationChangeNotifyOption option = entry.getValue();
            if (option == null) {
              continue;
            }
            // Type "0" records vo only when it has a city code and the option either has no
            // earlier city code or the code has changed.
            if ("0".equals(option.notifyType)) {
              //通知的条件为 1.有CityCode 2.(没有过期的CityCode || 有过期的CityCode但是CityCode发生了变化)
              if (!TextUtils.isEmpty(vo.getCityCode())) {
                boolean oldCityCodeExpired = false;
                if (option.lastLocation == null || TextUtils.isEmpty(option.lastLocation.getCityCode())) {
                  oldCityCodeExpired = true;
                }
                boolean hasCityCodeChanged = false;
                if (!vo.getCityCode().equals(option.lastLocation.getCityCode())) {
                  hasCityCodeChanged = true;
                }
                if (oldCityCodeExpired || hasCityCodeChanged) {
                  option.lastLocation = vo;
                }
              }
            } else if ("1".equals(option.notifyType)) {
              // Type "1" needs a positive latitude and a positive longitude in either spelling. An
              // earlier location without positive coordinates is simply replaced; otherwise vo
              // replaces it when the straight-line distance is above zero, so any movement counts.
              if (!(vo.getLatitude() > 0 && (vo.getLongitude() > 0 || vo.getLongtitude() > 0))) {
                continue;
              }
              if (option.lastLocation == null || option.lastLocation.getLatitude() <= 0 || option.lastLocation.getLongitude() <= 0) {
                option.lastLocation = vo;
                continue;
              }

              float distance = LocationUtils.calculateLineDistance(new DPoint(option.lastLocation.getLatitude(), option.lastLocation.getLongitude()), new DPoint(vo.getLatitude(), vo.getLongitude()));
              if (distance > 0) {
                option.lastLocation = vo;
              }
            }
          }
        } catch (Exception e) {
          UniApi.getLogger().e("alitrip_LocationManager", "handleLocationChangeNotify -> 参数处理异常 e=" + e.toString());
        }
      }
    }

    List<LocationChangeListener> temp;
    synchronized (pendingListeners) {
      temp = new ArrayList<>(pendingListeners);
      pendingListeners.clear();
    }
    for (LocationChangeListener listener : temp) {
      if (listener != null) {
        listener.onLocationChange(vo);
      }
    }

    notifyPermanentListeners(vo);
    notifyCacheFreeListeners(vo);

    if (vo == null) {
      return;
    }
    ISurgeon argsSurgeon = $surgeonFlag;
    if (InstrumentAPI.support(argsSurgeon, "15")) {
      argsSurgeon.surgeon$dispatch("15", new Object[]{this, vo});
      return;
    } else {
      Map<String, String> args = new HashMap<>();
      args.put("currentPage", UniApi.getUserTracker().getCurrentPageName());
      args.put("country", vo.getCountry());
      args.put("province", vo.getProvince());
      args.put("city", vo.getCity());
      args.put("address", vo.getAddress());
      args.put("long", Double.toString(vo.getLongtitude()));
      args.put("lat", Double.toString(vo.getLatitude()));
      args.put("provider", vo.getProvider());
      args.put("cityCode", vo.getCityCode());

      // Time since locateStartTime; for example, a start at 1,000 ms and a result at 3,500 ms
      // gives "2500".
      long duration = System.currentTimeMillis() - locateStartTime;
      args.put("location_time", String.valueOf(duration));
    }
  }

  /**
   * True only when permanent mode is on, no pending one-shot listener waits, and every permanent
   * holder was added with permanent=true; an empty holder list passes.
   */
  private boolean canStopLocating() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "42")) {
      return (Boolean) surgeon.surgeon$dispatch("42", new Object[]{this});
    }
    if (!permanentEnabled.get()) {
      return false;
    }

    if (!pendingListeners.isEmpty()) {
      return false;
    }

    for (PermanentListener listener : permanentListeners) {
      if (!listener.permanent) {
        return false;
      }
    }
    return true;
  }

  /**
   * Builds a coordinate-only value without a city code, so non-permanent holders ignore it in
   * shouldNotify. Both longitude setters get the same value, and setFineLocation records whether
   * ACCESS_FINE_LOCATION is held.
   */
  private void deliverRawLocation(Location location) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "44")) {
      surgeon.surgeon$dispatch("44", new Object[]{this, location});
      return;
    }
    LocationVO vo = new LocationVO();
    vo.setLatitude(location.getLatitude());
    vo.setLongtitude(location.getLongitude());
    vo.setLongitude(location.getLongitude());
    vo.setBearing(location.getBearing());
    vo.setFineLocation(PermissionsHelper.hasAllPermissions(Manifest.permission.ACCESS_FINE_LOCATION));
    notifyPermanentListeners(vo);
  }

  private void dispatchFailure(int error, String message) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "40")) {
      surgeon.surgeon$dispatch("40", new Object[]{this, error, message});
    } else {
      onLocateFailed(error, message);
    }
  }

  /**
   * Both env strings must be non-empty. Double.parseDouble throws NumberFormatException for text
   * that is not a number.
   */
  private LocationVO getMockLocation() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "38")) {
      return (LocationVO) surgeon.surgeon$dispatch("38", new Object[]{this});
    }
    String mockLat = UniApi.getEnv().getString("mock_lat");
    String mockLng = UniApi.getEnv().getString("mock_lng");
    if (!TextUtils.isEmpty(mockLat) && !TextUtils.isEmpty(mockLng)) {
      LocationVO vo = new LocationVO();
      vo.setLatitude(Double.parseDouble(mockLat));
      vo.setLongtitude(Double.parseDouble(mockLng));
      vo.setLongitude(Double.parseDouble(mockLng));
      return vo;
    }
    return null;
  }

  /**
   * 监听永远生效的定位,使用场景是需要回调多次的地方.
   * 监听回调结果取决于permanent的参数.
   */
  public void addPermanentListener(LocationChangeListener listener, boolean permanent) {
    // The holder starts with the cached location when permission is granted, so a city-code holder
    // is not called until a different city code arrives. Without permission it starts with null,
    // so the first result with a city code reaches it. A null listener is not added, and adding a
    // holder does not start locating.
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "31")) {
      surgeon.surgeon$dispatch("31", new Object[]{this, listener, permanent});
    } else {
      synchronized (permanentListeners) {
        if (listener != null) {
          if (checkLocationPermission()) {
            LocationVO location = cache.getCachedLocation();
            permanentListeners.add(new PermanentListener(location, listener, permanent));
          } else {
            permanentListeners.add(new PermanentListener(null, listener, permanent));
          }
        }
      }
      if (!checkLocationPermission()) {
        Util.reportEvent("Denied", "current");
      }
    }
  }

  /**
   * 主动获取定位接口,存在耗时和失败的可能
   */
  public void requestLocation(LocationChangeListener listener) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "24")) {
      surgeon.surgeon$dispatch("24", new Object[]{this, listener});
      return;
    }
    // Same as requestLocationWithOptions with default options, which have no extras and are not
    // enabled.
    requestLocationWithOptions(listener, new LocationOptions());
  }

  /**
   * 带参数的主动定位，结果通过listener回调
   */
  public void requestLocationWithOptions(LocationChangeListener listener, @NonNull LocationOptions options) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "27")) {
      surgeon.surgeon$dispatch("27", new Object[]{this, listener, options});
      return;
    }
    // On a missing permission or a disabled service, the listener is told the reason there and
    // nothing is queued.
    if (!checkLocationAvailable(listener)) {
      return;
    }
    // get the currently location cache or start locating if needed
    Map<String, String> extrasMap = options.getExtras();
    // A cache that getFreshLocation(5000) accepts is served at once, but only when the extras
    // equal those of the last started request. For example, two calls with empty extras 3 s apart:
    // the second is answered from the cache.
    if (extrasMap.equals(this.lastOptions == null ? new HashMap<>() : this.lastOptions.getExtras())) {
      LocationVO vo = cache.getFreshLocation(5000);
      if (vo != null) {
        listener.onLocationChange(vo);
        return;
      }
    }

    // In permanent mode the client already runs continuously, so the request gets whatever is
    // cached, or -2 if nothing is, and no one-shot attempt starts.
    if (permanentEnabled.get()) {
      LocationVO cache = this.cache.getCachedLocation();
      if (cache != null) {
        listener.onLocationChange(cache);
      } else {
        listener.onLocationFailed(-2, "无定位权限");
      }
      return;
    }
    // Requests made while no activity is in the foreground fail with -14.
    if (!RunningPageStack.hasForegroundActivity()) {
      UniApi.getLogger().e("Location", "request location is foreground" + RunningPageStack.hasForegroundActivity());
      listener.onLocationFailed(-14, "应用后台请求定位");
      return;
    }

    Activity activity = RunningPageStack.getTopActivity();
    if (launcherActivities.contains(activity.getClass().getName())) {
      UniApi.getLogger().e("Location", "request location in launcher activity: " + activity.getClass().getName());
      listener.onLocationFailed(-15, "应用启动请求定位");
      return;
    }

    // Options decide which list the listener joins, and so whether it can get the plain coordinate
    // without a reverse lookup.
    if (options.isEnabled()) {
      synchronized (cacheFreeListeners) {
        cacheFreeListeners.add(listener);
      }
    } else {
      synchronized (pendingListeners) {
        if (listener != null) pendingListeners.add(listener);
      }
    }

    // start locating if needed.
    if (!locating.getAndSet(true)) {
      locateStartTime = System.currentTimeMillis();
      this.locationClient.startLocation(false, options);
      synchronized (optionsLock) {
        this.lastOptions = options;
      }
    }
  }

  /**
   * Wraps the map as the extras of fresh options. Extras that differ from the last request's skip
   * the quick 5 s cache reuse.
   */
  public void requestLocationWithParams(LocationChangeListener listener, Map<String, String> params) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "26")) {
      surgeon.surgeon$dispatch("26", new Object[]{this, listener, params});
      return;
    }
    LocationOptions options = new LocationOptions();
    options.putExtras(params);
    requestLocationWithOptions(listener, options);
  }


  //上面是主动定位
  //-----------------------------------分隔符--------------------------------
  //下面是被动定位

  public interface LocationChangeNotifyListener {

  }

  /**
   * State for one key in notifyOptions; onLocationResolved changes lastLocation according to
   * notifyType.
   */
  public static class LocationChangeNotifyOption {
    private static transient ISurgeon $surgeonFlag;
    public LocationVO lastLocation; //上次记录的定位
    public String notifyType = "0"; //0:cityCode   1:距离
  }

  /**
   * 常驻监听器，判定是否需要回调本次定位结果
   */
  public static class PermanentListener {
    private static transient ISurgeon $surgeonFlag;

    /**
     * The holder starts with last, which is the baseline for its first comparison in shouldNotify.
     */
    public PermanentListener(LocationVO last, LocationChangeListener listener, boolean permanent) {
      this.lastLocation = last;
      this.listener = listener;
      this.permanent = permanent;
    }

    /**
     * Permanent holders are always called. Others need a new value with a city code: a null
     * previous one always passes, otherwise the code must differ. For example, previous "A1" and
     * new "A1" gives false, and new "B2" gives true.
     */
    public boolean shouldNotify(LocationVO previous, LocationVO newVO) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "1")) {
        return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, previous, newVO});
      }
      if (permanent) {
        return true;
      }
      if (newVO == null || TextUtils.isEmpty(newVO.getCityCode())) {
        return false;
      }
      if (previous == null) {
        return true;
      }
      return !currentCityCodeEquals(previous, newVO);
    }

    private boolean currentCityCodeEquals(LocationVO previous, LocationVO newVO) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "2")) {
        return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{this, previous, newVO});
      }
      return TextUtils.equals(previous.getCityCode(), newVO.getCityCode());
    }

    /**
     * Written in the notify paths and read in shouldNotify.
     */
    private volatile LocationVO lastLocation;
    private LocationChangeListener listener;
    private boolean permanent;
  }

  public void addListener(LocationChangeListener listener) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "30")) {
      surgeon.surgeon$dispatch("30", new Object[]{this, listener});
      return;
    }
    // Adds a non-permanent holder, so the listener hears only about city-code changes and nothing
    // starts locating.
    addPermanentListener(listener, false);
  }

  public void startPermanentLocation(LocationChangeListener handler) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "29")) {
      surgeon.surgeon$dispatch("29", new Object[]{this, handler});
      return;
    }
    if (!checkLocationAvailable(handler)) {
      return;
    }

    // Set before the holder is added and the client starts, so requests arriving meanwhile are
    // answered from the cache.
    permanentEnabled.set(true);
    addPermanentListener(handler, true);
    locationClient.startLocation(true, new LocationOptions());
  }

  public void removePermanentListener(LocationChangeListener listener) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "32")) {
      surgeon.surgeon$dispatch("32", new Object[]{this, listener});
      return;
    }
    synchronized (permanentListeners) {
      Iterator<PermanentListener> iterator = permanentListeners.iterator();
      while (iterator.hasNext()) {
        PermanentListener holder = iterator.next();
        // Compares by identity and removes every holder that wraps this listener, not just the
        // first.
        if (holder.listener == listener) {
          iterator.remove();
        }
      }
    }
  }

  public void stopLocating() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "35")) {
      surgeon.surgeon$dispatch("35", new Object[]{this});
      return;
    }
    // Stops the client but leaves the listener lists and permanentEnabled unchanged; stopAll also
    // clears those.
    if (locationClient != null) {
      locationClient.stopLocation();
    }
  }

  public void stopAll() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "36")) {
      surgeon.surgeon$dispatch("36", new Object[]{this});
      return;
    }

    synchronized (permanentListeners) {
      permanentListeners.clear();
    }
    if (locationClient != null) {
      locationClient.stopLocation();
    }
    // Cleared last, after the holders and the client, which returns requestLocationWithOptions to
    // one-shot mode.
    permanentEnabled.set(false);
  }

  /**
   * 定位可用时返回有效期内的缓存定位
   */
  @Nullable
  public LocationVO getCachedLocation(long deadline) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "25")) {
      return (LocationVO) surgeon.surgeon$dispatch("25", new Object[]{this, deadline});
    }
    // Returns null when permission or the location service is missing; otherwise whatever
    // getFreshLocation gives for this limit.
    if (!checkLocationAvailable(null)) {
      return null;
    }
    return cache.getFreshLocation(deadline);
  }

  public void showLocationSettingsDialog(@Nullable String message, boolean disableClose, @Nullable DialogInterface.OnClickListener onOkLisener) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "49")) {
      surgeon.surgeon$dispatch("49", new Object[]{this, message, disableClose, onOkLisener});
      return;
    }
    // An empty or null message is replaced by the default text. disableClose=false shows it as a
    // short toast on the top activity; true opens the location settings after a delay instead.
    if (TextUtils.isEmpty(message)) {
      message = "定位服务未开启，请开启后重试";
    }
    Activity activity = RunningPageStack.getTopActivity();
    if (!disableClose) {
      new UIHelper(activity).showToast(message, Toast.LENGTH_SHORT);
    } else {
      PermissionsHelper.showLocationSettingsDelayed();
    }
  }

  private boolean checkLocationAvailable(LocationChangeListener handler) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "48")) {
      return (Boolean) surgeon.surgeon$dispatch("48", new Object[]{this, handler});
    }
    boolean success = true;
    int errCode = 0;
    String errMessage = "";
    // Both checks run. isLocationServiceEnabled returns false without permission, so a missing
    // permission ends as -3 with the service message, while both Denied and NotEnabled events are
    // reported.
    if (!checkLocationPermission()) {
      success = false;
      errCode = -2;
      errMessage = "无定位权限";
      Util.reportEvent("Denied", "current");
    }
    if (!isLocationServiceEnabled()) {
      success = false;
      errCode = -3;
      errMessage = "定位服务未开启";
      Util.reportEvent("NotEnabled", "current");
    }
    if (!success) {
      ISurgeon failSurgeon = $surgeonFlag;
      if (InstrumentAPI.support(failSurgeon, "50")) {
        failSurgeon.surgeon$dispatch("50", new Object[]{this, handler, errCode, errMessage});
      } else if (handler != null) {
        handler.onLocationFailed(errCode, errMessage);
      }
    }
    return success;
  }

  public boolean checkLocationPermission() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "45")) {
      return (Boolean) surgeon.surgeon$dispatch("45", new Object[]{this});
    }
    // Either coarse or fine permission is enough. An exception from the check is logged and the
    // method then returns true.
    try {
      if (!PermissionsHelper.hasAllPermissions(Manifest.permission.ACCESS_COARSE_LOCATION) && !PermissionsHelper.hasAllPermissions(Manifest.permission.ACCESS_FINE_LOCATION)) {
        UniApi.getLogger().w("alitrip_LocationManager", "Location Permission is Denied!");
        int permissionState = Util.ZERO;
        return false;
      }
    } catch (Exception e) {
      Log.w("StackTrace", e);
    }
    int permissionState = Util.ZERO;
    return true;
  }

  public String getCachedCity() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "3")) {
      return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
    }
    // Without permission no cached city is returned. Otherwise an empty or null city is reported
    // as a miss and still returned.
    if (!checkLocationPermission()) {
      return null;
    }
    String city = cache.getCachedCity();
    if (TextUtils.isEmpty(city)) {
      Util.reportCacheStatus("city", "miss");
    } else {
      Util.reportCacheStatus("city", "hit");
    }
    return city;
  }

  public String getCachedCountry() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "4")) {
      return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
    }
    // Unlike getCachedCity, no permission check happens before the cached country is read.
    String country;
    country = cache.getCachedCountry();
    if (TextUtils.isEmpty(country)) {
      Util.reportCacheStatus("country", "miss");
    } else {
      Util.reportCacheStatus("country", "hit");
    }
    return country;
  }


  public LocationVO getLastLocation() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "6")) {
      return (LocationVO) surgeon.surgeon$dispatch("6", new Object[]{this});
    }
    LocationVO locationVO = null;
    // Needs both permission and an enabled service; the cache read is then reported as a hit or a
    // miss.
    if (!checkLocationAvailable(null)) {
      return locationVO;
    }
    locationVO = cache.getCachedLocation();
    if (locationVO != null) {
      Util.reportCacheStatus("location", "hit");
    } else {
      Util.reportCacheStatus("location", "miss");
    }
    return locationVO;
  }

  public long getReportDuration() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "46")) {
      return (Long) surgeon.surgeon$dispatch("46", new Object[]{this});
    }
    return reportDuration;
  }

  public boolean isLocationServiceEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "47")) {
      return (Boolean) surgeon.surgeon$dispatch("47", new Object[]{this});
    }
    if (!checkLocationPermission()) {
      return false;
    }

    // Enabled when either the GPS or the network provider is on; a null system service counts as
    // disabled.
    boolean serviceEnabled = false;
    android.location.LocationManager locationManager = (android.location.LocationManager) StaticContext.getContext().getSystemService(Context.LOCATION_SERVICE);
    if (locationManager != null) {
      boolean isGPSEnabled = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
      boolean isNetworkEnabled = locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
      if (isGPSEnabled || isNetworkEnabled) {
        serviceEnabled = true;
      }
    }
    return serviceEnabled;
  }

  // Other names callers use for the same calls.

  public static LocationManager n() {
    return getInstance();
  }

  public LocationVO o() {
    return getLastLocation();
  }

  public LocationVO getLatestLocation() {
    return getLastLocation();
  }

  public LocationVO getLocation() {
    return getLastLocation();
  }

  public long getReportInterval() {
    return getReportDuration();
  }

  public boolean hasLocationPermission() {
    return checkLocationPermission();
  }

  public boolean isLocationEnabled() {
    return isLocationServiceEnabled();
  }

  /**
   * isLocationEnabled and this method both go through isLocationServiceEnabled, so they also
   * return false without permission.
   */
  public boolean isAvailable() {
    return isLocationServiceEnabled();
  }

  public void D(LocationChangeListener listener, Map<String, String> params) {
    // Forwards to requestLocationWithParams unchanged.
    requestLocationWithParams(listener, params);
  }

  public void F(@Nullable String message, boolean disableClose, @Nullable DialogInterface.OnClickListener onOkListener) {
    showLocationSettingsDialog(message, disableClose, onOkListener);
  }
}
