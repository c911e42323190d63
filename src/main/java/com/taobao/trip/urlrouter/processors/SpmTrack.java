/*
 * Routing filter that carries tracking data from the current page to the target. It works out the
 * source URI, merges the fpt parameter into the target through trackFpt, and builds the ut-map
 * extra through trackSpm. When the current page was itself opened with _fli_track_skip, the source
 * is instead the _pre entry of that page's ut-map, so the skipped page is left out of the trail.
 * Afterwards the target activity's params meta-data is checked, and if it sets _fli_track_skip,
 * the flag is appended to the target URI. trackFpt runs first so the url recorded by trackSpm
 * already holds the merged fpt.
 */
package com.taobao.trip.urlrouter.processors;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.app.track.TrackUrlParams;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.urlrouter.RouterChain;
import com.taobao.trip.urlrouter.RouterIntentFilter;
import com.taobao.trip.urlrouter.UrlFlagUtils;
import com.taobao.trip.urlrouter.UrlRouterManager;
import com.taobao.trip.urlrouter.UrlRouterUtils;
import com.ut.mini.UTAnalytics;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.net.URLDecoder;
import java.util.HashMap;

import mtopsdk.mtop.intf.Mtop;

import app.util.StringBuilderFactory2;

/**
 * Spm Track 统一收缩到此进行处理
 */
public class SpmTrack implements RouterIntentFilter {
  private static transient ISurgeon $surgeonFlag;

  @Override
  public boolean doFilter(Context context, Intent intent,
      RouterChain routerChain) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")){
      return (Boolean) surgeon.surgeon$dispatch("1",new Object[]{this, context, intent, routerChain});
    }

    // Source tracking applies only when navigating from an Activity that has an intent; other
    // contexts go straight to the track-skip check.
    if (context instanceof Activity) {
      Activity activity = (Activity) context;
      if (activity.getIntent() != null) {
        Uri uriTo = activity.getIntent().getData();
        if (uriTo != null && uriTo.getBooleanQueryParameter("_fli_track_skip", false)) {
          // 当前页带 _fli_track_skip 时，以其 ut-map 中记录的上一页作为来源
          HashMap<String, String> utMap = (HashMap) activity.getIntent()
                  .getSerializableExtra("ut-map");
          if (utMap != null) {
            // trackSpm stored _pre with zenvelix: replaced by page:, so this parsed source carries
            // the page scheme.
            Uri uriFrom = Uri.parse(utMap.get("_pre"));

            //增加fpt兼容
            String fpt = uriTo.getQueryParameter("fpt");
            if (!TextUtils.isEmpty(fpt)) {
              // The current page's fpt is appended to the recorded source so that trackFpt merges
              // it into the target.
              uriFrom = uriFrom.buildUpon().appendQueryParameter("fpt", fpt).build();
            }
            // Any ut-map already on the outgoing intent is cleared, and trackSpm puts a fresh one.
            intent.removeExtra("ut-map");

            trackFpt(context, uriFrom, intent);

            trackSpm(uriFrom, intent);
          }
        } else {
          // 用于插入 spmTrack 参数
          surgeon = $surgeonFlag;
          // Hook id "3" replaces the whole default source lookup below.
          if (InstrumentAPI.support(surgeon, "3")){
            surgeon.surgeon$dispatch("3",new Object[]{this,context, intent});
          } else {
            try {
              Uri uriFrom = null;
              if (context instanceof TrackUrlParams && !TextUtils
                      .isEmpty(((TrackUrlParams) context).getCurrentUrl())) {
                uriFrom = Uri.parse(((TrackUrlParams) context).getCurrentUrl());
              } else if (context instanceof Activity) {
                Intent intentFrom = ((Activity) context).getIntent();
                uriFrom = intentFrom.getData();
                if (uriFrom != null) {
                  if (Utils.multiEquals(uriFrom.getAuthority(), "act_webview", "weex_view")) {
                    uriFrom = Uri.parse(intentFrom.getStringExtra("url"));
                  } else if (!Utils.multiEquals(uriFrom.getScheme(), "zenvelix", "http", "https")) {
                    uriFrom = null;
                  }
                } else if ("LauncherActivity".equals(context.getClass().getSimpleName())) {
                  uriFrom = Uri.parse("zenvelix://launcher");
                }
              }
              if (uriFrom != null) {
                trackFpt(context, uriFrom, intent);
                trackSpm(uriFrom, intent);
              } else {
                // Without a source nothing is tracked; the miss is only logged.
                UniApi.getLogger().e(UrlRouterManager.TAG, "processSpmTrack, uriFrom==null");
              }
            } catch (Throwable e) {
              UniApi.getLogger().e(UrlRouterManager.TAG, e);
            }
          }
        }
      }
    }

    // 目标页面的 meta-data 配置了 _fli_track_skip 时，在目标 uri 上追加该参数
    boolean addTrackSkip = false;

    surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")){
      addTrackSkip = (boolean) surgeon.surgeon$dispatch("2",new Object[]{this, context, intent});
    } else {

      try {
        // A copy is resolved so that rewriting its data for wrapper URLs leaves the real intent
        // alone.
        Intent activityIntent = new Intent(intent);
        Uri uri = intent.getData();
        if (uri != null && "zenvelix".equals(uri.getScheme()) && Utils
                .multiEquals(uri.getHost(), "webview", "act_webview",
                        "weex_view", "weex_router")) {
          String url = intent.getStringExtra("url");
          uri = Uri.parse(url);

          boolean isWeex = UrlFlagUtils.isWeexUrl(uri);
          boolean isWebView = UrlFlagUtils.isWebViewUrl(uri);
          boolean isNeedUnify = UrlFlagUtils.isUnifyUrl(uri);
          // Wrapped URLs that are not marked for unify, or are weex or web pages, leave through
          // the chain here without the track-skip check.
          if (!isNeedUnify || isWeex || isWebView) {
            return routerChain.doFilter(context, intent);
          }

          activityIntent.setData(uri);
          activityIntent.setPackage(StaticContext.context().getPackageName());
        }

        ActivityInfo activityInfo = UrlRouterUtils
                .findOwnActivityInfo(context, activityIntent, PackageManager.GET_META_DATA);
        if (activityInfo != null && activityInfo.metaData != null) {
          String params = activityInfo.metaData.getString("params");
          if (!TextUtils.isEmpty(params)) {
            try {
              // The params meta-data may be URL-encoded; a decode failure is logged and parsing
              // goes on with the raw string.
              params = URLDecoder.decode(params);
            } catch (Exception e) {
              UniApi.getLogger().e(UrlRouterManager.TAG, params, e);
            }
            JSONObject paramsJson = JSON.parseObject(params);
            // The value is compared as text, so both a boolean true and a string "1" turn the flag
            // on.
            if (paramsJson != null && paramsJson.containsKey("_fli_track_skip") && Utils
                    .multiEquals(paramsJson.get("_fli_track_skip").toString(), "true", "1")) {
              addTrackSkip = true;
            }
          }
        }

      } catch (Throwable e) {
        UniApi.getLogger().e(UrlRouterManager.TAG, e);
      }
    }

    if (addTrackSkip) {
      // For wrapper intents the flag goes on the wrapper's data URI, not on the url extra.
      intent.setData(intent.getData().buildUpon().appendQueryParameter("_fli_track_skip", "true").build());
    }
    return routerChain.doFilter(context, intent);
  }

  /**
   * Merges the source's fpt with the target's through the user tracker. The result is written back
   * to the target: the url extra for webview and act_webview, otherwise the data URI. It is also
   * given to UT as a next-page property and to Mtop as the b-fpt global header. Null arguments do
   * nothing.
   */
  private void trackFpt(Context context, Uri uriFrom, Intent intentTo) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "4")){
      surgeon.surgeon$dispatch("4",new Object[]{this, context, uriFrom, intentTo});
      return;
    }
    if(uriFrom == null || intentTo == null) {
      return;
    }

    String fpt = uriFrom.getQueryParameter("fpt");
    try {
      Uri uriTo = intentTo.getData();
      boolean hasExtraUrl = false;
      if ("zenvelix".equals(uriTo.getScheme())
          && Utils.multiEquals(uriTo.getHost(), "webview", "act_webview")) {
        String extraUrl = intentTo.getStringExtra("url");
        if (extraUrl != null) {
          uriTo = Uri.parse(extraUrl);
        }
        // hasExtraUrl is set even without a url extra, so the data URI is then read and written
        // into the url extra.
        hasExtraUrl = true;
      }
      String fpt_to = uriTo.getQueryParameter("fpt");

      String newfpt = UniApi.getUserTracker().mergeFpt(context,fpt, fpt_to);
      if (!TextUtils.isEmpty(newfpt)) {
        // The old fpt is removed before the merged value is appended.
        uriTo = Utils.removeUriQueryParameter(uriTo, "fpt");
        uriTo = uriTo.buildUpon().appendQueryParameter("fpt", newfpt)
            .build();

        HashMap<String, String> map = new HashMap<>();
        map.put("fpt",newfpt);

        //ut记录fpt
        UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(map);
        //mtop 记录 fpt
        Mtop.instance(null,context).getMtopConfig().mtopGlobalHeaders.put("b-fpt",newfpt);
      }
      // The target is written back even when no merge happened.
      if (hasExtraUrl) {
        intentTo.putExtra("url", uriTo.toString());
      } else {
        intentTo.setData(uriTo);
      }
    } catch (Throwable ex) {
      UniApi.getLogger().e(UrlRouterManager.TAG, ex);
    }

  }

    /**
     * Builds the ut-map extra: _pre (source), spm-pre, spm-url and url, with zenvelix: turned into
     * page:.
     */
    private void trackSpm(Uri uriFrom, Intent intentTo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")){
            surgeon.surgeon$dispatch("5",new Object[]{this, uriFrom, intentTo});
            return;
        }

    if(uriFrom == null || intentTo == null) {
      return;
    }
    HashMap<String, String> map = new HashMap<>();
        map.put("_pre", uriFrom.toString().replace("zenvelix:", "page:"));
        try {
            String spmPre = uriFrom.getQueryParameter("spm");
            if(!TextUtils.isEmpty(spmPre)) {
                map.put("spm-pre", spmPre);
            }
        } catch (Exception ignore) {
            UniApi.getLogger().e(UrlRouterManager.TAG, ignore);
        }

		try {
			Uri uriTo = intentTo.getData();
			boolean hasExtraUrl = false;
			// Unlike trackFpt, only act_webview is unwrapped here, not webview.
			if ("zenvelix".equals(uriTo.getScheme())
					&& Utils.multiEquals(uriTo.getHost(), "act_webview")) {
				String extraUrl = intentTo.getStringExtra("url");

				if (extraUrl != null) {
					uriTo = Uri.parse(extraUrl);
				}
				hasExtraUrl = true;
			}

			// spm-url comes from the target's own spm query, else the spm extra, else the
			// tracker's current spm, which is then also stored as the extra. An extra or tracker
			// value is also appended as spm to the target.
			String spmTo = uriTo.getQueryParameter("spm");
			if (!TextUtils.isEmpty(spmTo)) {
				map.put("spm-url", spmTo);
			} else {
				String spmExtra = intentTo.getStringExtra("spm");
				if (TextUtils.isEmpty(spmExtra)) {
					spmExtra = UniApi.getUserTracker().getSpmInfo().getSpm();
					if (!TextUtils.isEmpty(spmExtra)) {
						intentTo.putExtra("spm", spmExtra);
					}
				}
				if (!TextUtils.isEmpty(spmExtra)) {
                    map.put("spm-url", spmExtra);
					uriTo = uriTo.buildUpon().appendQueryParameter("spm", spmExtra).build();
					if (hasExtraUrl) {
						intentTo.putExtra("url", uriTo.toString());
					} else {
						intentTo.setData(uriTo);
					}
                } else {
                    // Without any spm, the map simply lacks spm-url.
                    UniApi.getLogger().w(UrlRouterManager.TAG, "no_spm: " + uriTo);
                }
            }
            map.put("url", uriTo.toString().replace("zenvelix:", "page:"));
        } catch (Throwable e) {
            UniApi.getLogger().e(UrlRouterManager.TAG, e);
        }
        // ut-map is put even if reading the target failed, and then holds at least _pre.
        intentTo.putExtra("ut-map", map);
        UniApi.getLogger().d(UrlRouterManager.TAG, StringBuilderFactory2.newBuilder("processSpmTrack:").append(JSON.toJSONString(map)).toString());
    }
}
