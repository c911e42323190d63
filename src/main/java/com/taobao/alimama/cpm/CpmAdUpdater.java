/*
 * Fetches CPM ads for a set of ad slots over Mtop and hands the result to an UpdateListener.
 * requestAds stores the parameters, starts a fresh bundle, tags the scene and fires an
 * asynchronous call. Its AlimamaZzAdListener either fills the bundle from the response or, when
 * the call is flow-limited and a CpmFlowLimitConf is set, fills it from that conf's cached bundle.
 * Listener callbacks and log steps are posted to AdThreadExecutor rather than called directly. The
 * response handler reads requestParams and advertiseBundle, so requestAds must run before a
 * response arrives, and each new call replaces both.
 */
package com.taobao.alimama.cpm;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.taobao.alimama.net.pojo.request.AlimamaZzAdGetRequest;
import com.taobao.alimama.net.pojo.response.AlimamaZzAd;
import com.taobao.alimama.net.pojo.response.AlimamaZzAdGetResponse;
import com.taobao.alimama.net.pojo.response.AlimamaZzAdGetResponseData;
import com.taobao.alimama.threads.AdThreadExecutor;
import com.taobao.alimama.utils.BucketTools;
import com.taobao.alimama.utils.EnvironmentUtils;
import com.taobao.alimama.utils.KeySteps;
import com.taobao.alimama.utils.PerformMonitor;
import com.taobao.alimama.utils.UserTrackLogs;
import com.taobao.munion.taosdk.MunionRequestHelper;
import com.taobao.muniontaobaosdk.util.TaoLog;
import com.taobao.orange.OrangeConfig;
import com.taobao.utils.Global;

import java.net.URLEncoder;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.MtopConvert;
import mtopsdk.mtop.util.MtopStatistics;
import mtopsdk.network.domain.NetworkStats;
import app.util.StringBuilderFactory2;
import app.util.StringPair;

class CpmAdUpdater {
  /**
   * Bundle built for the current request; requestAds replaces it, and either onSuccess or
   * dispatchCachedBundle fills it.
   */
  private CpmAdvertiseBundle advertiseBundle;
  /**
   * When false, a response or cached bundle must hold exactly one ad per requested slot; otherwise
   * the AD_FETCH_ERROR path is taken.
   */
  private boolean acceptPartial;
  String namespace;
  private Context context;
  private int bizId;
  /**
   * Handle of the latest in-flight call, kept for cancelRequest.
   */
  private ApiID apiId;
  /**
   * Optional; a flow-limited response can be answered from cache only when this is set.
   */
  private CpmFlowLimitConf flowLimitConf;
  UpdateListener updateListener;

  static class RequestParams {
    String userNick;
    String[] adSlots;
    Map<String, String> extras;

    public RequestParams(
        @NonNull String userNick, @NonNull String[] adSlots, @NonNull Map<String, String> extras) {
      this.userNick = userNick;
      this.adSlots = adSlots;
      this.extras = extras;
    }
  }

  RequestParams requestParams;

  public CpmAdUpdater(Application application, String namespace, String bizId) {
    this.context = application;
    this.namespace = namespace;
    try {
      // a missing or non-numeric bizId falls back to 0
      this.bizId = Integer.parseInt(bizId);
    } catch (NumberFormatException e) {
      this.bizId = 0;
    }
  }

  /**
   * Cancels only the latest call; apiId is cleared, so a second call does nothing.
   */
  public void cancelRequest() {
    if (apiId != null) {
      apiId.cancelApiCall();
      apiId = null;
    }
  }

  public void setFlowLimitConf(CpmFlowLimitConf flowLimitConf) {
    this.flowLimitConf = flowLimitConf;
  }

  public void setAcceptPartial(boolean acceptPartial) {
    this.acceptPartial = acceptPartial;
  }

  public void setUpdateListener(UpdateListener updateListener) {
    this.updateListener = updateListener;
  }

  public void requestAds(@NonNull RequestParams requestParams) {
    this.requestParams = requestParams;
    advertiseBundle = new CpmAdvertiseBundle();
    advertiseBundle.userNick = this.requestParams.userNick;
    advertiseBundle.advertises = new HashMap(requestParams.adSlots.length);
    // The tagged scene goes into this copy only, so requestParams.extras keeps the raw scene that
    // the logs and the ads use.
    HashMap<String, String> extras = new HashMap<>(this.requestParams.extras);
    // The switch counts as on when the config has no value.
    if ("on".equals(OrangeConfig.getInstance().getConfig("alimama_ad", "scene_bucket_switch", "on"))) {
      // tag the scene with the current buckets
      String buckets = TextUtils.join(";", BucketTools.getBuckets());
      String scene = this.requestParams.extras.get("scene");
      // For example, buckets a and b with scene home give bk=a;b,rs=home, and a missing scene
      // gives an empty rs.
      extras.put(
          "scene",
          String.format("bk=%s,rs=%s", buckets == null ? "" : buckets, scene != null ? scene : ""));
    }
    AlimamaZzAdGetRequest alimamaZzAdGetRequest =
        MunionRequestHelper.getZzAdGetRequest(
            context,
            this.requestParams.userNick,
            this.requestParams.adSlots,
            extras);
    TaoLog.Logd("AlimamaSdk", "Start request : " + JSON.toJSONString(alimamaZzAdGetRequest));
    PerformMonitor.getScene("cpm_request").markStep("start_real_mtop_request");
    // The ApiID is kept so cancelRequest can stop this call.
    apiId =
        Mtop.instance(Global.getApplication())
            .build(alimamaZzAdGetRequest, null)
            .setBizId(bizId)
            .addListener(new AlimamaZzAdListener())
            .asyncRequest();
  }

  private class AlimamaZzAdListener implements MtopCallback.MtopFinishListener {
    @Override
    public void onFinished(MtopFinishEvent finishEvent, Object object) {
      MtopResponse response = finishEvent.getMtopResponse();
      // Only an API success is parsed; every other outcome goes to onError.
      if (response.isApiSuccess()) {
        BaseOutDo baseOutDo =
            MtopConvert.jsonToOutputDO(
                response.getBytedata(), AlimamaZzAdGetResponse.class);
        onSuccess(finishEvent.getMtopResponse(), baseOutDo);
      } else {
        onError(response);
      }
    }

    private void onError(final MtopResponse response) {
      AdThreadExecutor.execute(
          new Runnable() {
              @Override
              public void run() {
                  String data = "";
                  try {
                      // The raw body is URL-encoded for the log; any exception, such as one from a
                      // null body, leaves data empty.
                      data = URLEncoder.encode(new String(response.getBytedata()), "utf-8");
                  } catch (Exception e) {
                  }
                  String[] params =
                          new String[] {
                                  StringBuilderFactory2
                                          .newBuilder("scene=")
                                          .append(requestParams.extras.get("scene"))
                                          .toString(),
                                  StringBuilderFactory2
                                          .newBuilder("namespace=")
                                          .append(namespace)
                                          .toString(),
                                  StringBuilderFactory2
                                          .newBuilder("error_code=")
                                          .append(response.getRetCode())
                                          .toString(),
                                  StringBuilderFactory2
                                          .newBuilder("error_msg=")
                                          .append(response.getRetMsg())
                                          .toString(),
                                  StringPair.concatPair("data=", data)
                          };
                  UserTrackLogs.trackAdLog("mtop_request_fail", params);
                  KeySteps.record("mtop_request_fail", params);
              }
          });
      // A flow-limited call is detected by the FLOW_LIMIT_LOCKED return code or HTTP status 420.
      // It is answered from the cached bundle only when flowLimitConf is set and the environment
      // check passes; any other failure reaches the listener as an error with the Mtop return code
      // and message.
      if (flowLimitConf != null
          && EnvironmentUtils.isInTaobao()
          && ("ANDROID_SYS_API_FLOW_LIMIT_LOCKED".equals(response.getRetCode())
          || response.getResponseCode() == 420)) {
          //限流
          dispatchCachedBundle(CpmAdUpdater.this);
      } else {
          notifyError(CpmAdUpdater.this, response.getRetCode(),
                  response.getRetMsg());
      }
    }

    private void onSuccess(final MtopResponse response, BaseOutDo baseOutDo) {
      MtopStatistics statistics = response.getMtopStat();
      if (statistics != null) {
        NetworkStats ns = statistics.getNetworkStats();
        PerformMonitor.Scene scene = PerformMonitor.getScene("cpm_request");
        scene.recordTime("mtop_net_total_time", statistics.netTotalTime);
        scene.recordTime("mtop_total_time", statistics.totalTime);
        // -1 marks that no NetworkStats were available.
        scene.recordTime("mtop_process_time", ns == null ? -1 : ns.processTime);
        scene.recordTime("mtop_send_wait_time", ns == null ? -1 : ns.sendWaitTime);
      }
        UserTrackLogs.trackAdLog("mtop_request_success",
                StringBuilderFactory2
                        .newBuilder("scene=")
                        .append(requestParams.extras.get("scene"))
                        .toString(),
                StringBuilderFactory2
                        .newBuilder("namespace=")
                        .append(namespace)
                        .toString());
      // A response with no data object is reported as AD_FETCH_ERROR.
      if (baseOutDo == null || baseOutDo.getData() == null) {
        notifyError(CpmAdUpdater.this, "AD_FETCH_ERROR", "返回广告数据不完整或者为空");
        return;
      }
        AlimamaZzAdGetResponseData result =
          (AlimamaZzAdGetResponseData) baseOutDo.getData();
      // With 3 requested slots and 2 returned ads, the result is an error when acceptPartial is
      // false and a 2-ad bundle when it is true. When acceptPartial is true, an empty model also
      // passes and yields an empty bundle.
      if (result.model == null
          || (!acceptPartial && result.model.size() != requestParams.adSlots.length)) {
        notifyError(CpmAdUpdater.this, "AD_FETCH_ERROR", "返回广告数据不完整或者为空");
        return;
      }

      advertiseBundle.timeStamp = System.currentTimeMillis();
      // Ads are keyed by pid, so of two ads sharing a pid, only the last is kept.
      for (AlimamaZzAd ad : result.model) {
        CpmAdvertise cpmAdvertise = CpmAdvertise.from(ad);
        // Each ad carries the caller's raw scene, not the bucket-tagged one.
        cpmAdvertise.addExtra("scene", requestParams.extras.get("scene"));
        advertiseBundle.advertises.put(cpmAdvertise.pid, cpmAdvertise);
      }
      // The bundle's cache time is the shortest cache time among its ads.
      advertiseBundle.cacheTimeInMillis =
          getMinCacheTimeInMillis(advertiseBundle.advertises.values());
      final CpmAdvertiseBundle bundle = advertiseBundle;
      // The listener is notified before the success log is queued.
      notifyUpdate(CpmAdUpdater.this, bundle);
        AdThreadExecutor.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        String data = "";
                        try {
                            data = URLEncoder.encode(new String(response.getBytedata()), "utf-8");
                        } catch (
                                Exception e) {
                        }
                        KeySteps.record(
                                "mtop_request_success",
                                StringBuilderFactory2
                                        .newBuilder("scene=")
                                        .append(requestParams.extras.get("scene"))
                                        .toString(),
                                StringBuilderFactory2
                                        .newBuilder("namespace=")
                                        .append(namespace)
                                        .toString(),
                                StringPair.concatPair("data=", data));
                    }
                });
    }
  }

  /**
   * fromCache is false here, marking a network result.
   */
  private static void notifyUpdate(final CpmAdUpdater updater, final CpmAdvertiseBundle bundle) {
      AdThreadExecutor.execute(
              new Runnable() {
                  @Override
                  public void run() {
                      if (updater.updateListener != null) {
                          updater.updateListener.onAdsUpdated(bundle, false);
                      }
                  }
              });
  }

  /**
   * The listener is read when the task runs, not when it is queued, so it must be set by then to
   * receive the error.
   */
  static void notifyError(
      final CpmAdUpdater updater, final String errorCode, final String errorMsg) {
      AdThreadExecutor.execute(
              new Runnable() {
                  @Override
                  public void run() {
                      if (updater.updateListener != null) {
                          updater.updateListener.onAdsError(errorCode, errorMsg);
                      }
                  }
              });
  }

  /**
   * Requires updater.flowLimitConf to be set, as onError ensures before calling. Cached ads are
   * merged into the current bundle and reported with fromCache true.
   */
  static void dispatchCachedBundle(final CpmAdUpdater updater) {
    // The cached bundle must pass the same per-slot count rule as a network response.
    if (updater.flowLimitConf.getValidBundle() == null
        || (!updater.acceptPartial
            && updater.flowLimitConf.getValidBundle().advertises.size()
                != updater.requestParams.adSlots.length)) {
      notifyError(updater, "AD_FETCH_ERROR", "返回广告数据不完整或者为空");
      return;
    }
    updater.advertiseBundle.timeStamp = System.currentTimeMillis();
    for (CpmAdvertise cpmAdvertise : updater.flowLimitConf.getValidBundle().advertises.values()) {
      updater.advertiseBundle.advertises.put(cpmAdvertise.pid, cpmAdvertise);
    }
    final CpmAdvertiseBundle bundle = updater.advertiseBundle;
      AdThreadExecutor.execute(
              new Runnable() {
                  @Override
                  public void run() {
                      if (updater.updateListener != null) {
                          updater.updateListener.onAdsUpdated(bundle, true);
                      }
                  }
              });
  }

  // smallest cache time of the ads in milliseconds, 0 when there is none
  private long getMinCacheTimeInMillis(Collection<CpmAdvertise> advertises) {
    // cachetime is multiplied by 1000, so it is in seconds. For ads with 300 and 60, the minimum
    // is 60, which gives 60000 ms.
    long cacheTimeInMillis = 0L;
    if (advertises != null && advertises.size() != 0) {
      long minCacheTime = Long.MAX_VALUE;
      for (CpmAdvertise advertise : advertises) {
        long cacheTime = advertise.cachetime;
        if (cacheTime < minCacheTime) {
          minCacheTime = cacheTime;
        }
      }
      // Returns 0 when the loop found nothing smaller than the sentinel.
      if (minCacheTime != Long.MAX_VALUE) {
        cacheTimeInMillis = minCacheTime * 1000L;
      }
    }
    return cacheTimeInMillis;
  }

  /**
   * Receives results on AdThreadExecutor; fromCache tells a flow-limit fallback from a network
   * result.
   */
  public interface UpdateListener {
    void onAdsUpdated(CpmAdvertiseBundle bundle, boolean fromCache);

    void onAdsError(String errorCode, String errorMsg);
  }
}
