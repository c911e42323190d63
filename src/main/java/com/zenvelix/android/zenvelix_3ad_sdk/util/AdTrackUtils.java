/*
 * Builds JSON descriptions of a shown ad and its network adapter for tracking, and sends ad load
 * and click records as analytics events. invokeATAdBaseAdapter copies four values from the ad info
 * into JSON, finds the adapter object through a private field, and passes it with the firm id and
 * format to getAdapterName. getAdapterName picks a firm label and checks the adapter against the
 * class expected for that firm and format. convertObjectToString then writes every non-null
 * declared field of the adapter as a string beside the label. The two report methods are separate
 * from that path: each returns early unless its own TakuConfigManager switch is on, then adds user
 * and device ids to the caller's values and commits one tracking event.
 */
package com.zenvelix.android.zenvelix_3ad_sdk.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.network.adx.AdxATInterstitialAdapter;
import com.anythink.network.adx.AdxATRewardedVideoAdapter;
import com.anythink.network.adx.AdxATSplashAdapter;
import com.anythink.network.baidu.BaiduATInterstitialAdapter;
import com.anythink.network.baidu.BaiduATRewardedVideoAdapter;
import com.anythink.network.baidu.BaiduATSplashAdapter;
import com.anythink.network.gdt.GDTATInterstitialAdapter;
import com.anythink.network.gdt.GDTATRewardedVideoAdapter;
import com.anythink.network.gdt.GDTATSplashAdapter;
import com.anythink.network.ks.KSATInterstitialAdapter;
import com.anythink.network.ks.KSATRewardedVideoAdapter;
import com.anythink.network.ks.KSATSplashAdapter;
import com.anythink.network.toutiao.TTATInterstitialAdapter;
import com.anythink.network.toutiao.TTATRewardedVideoAdapter;
import com.anythink.network.toutiao.TTATSplashAdapter;
import com.zenvelix.android.zenvelix_3ad_sdk.taku.TakuConfigManager;

import mivevan.android.logger.Logger;
import mivevan.android.uniapi.UniApi;

import java.lang.reflect.Field;
import java.util.HashMap;

public class AdTrackUtils {

    public static final String TAG = "AdTrackUtils";

    /**
     * These strings are compared with the ad format taken from the ad info; only the splash,
     * interstitial and rewarded-video values select a typed adapter in getAdapterName, so the
     * native value, or any other format, always ends in the generic field dump.
     */
    public static final String AD_FORMAT_REWARDED_VIDEO = "RewardedVideo";

    public static final String AD_FORMAT_INTERSTITIAL = "Interstitial";

    public static final String AD_FORMAT_SPLASH = "Splash";

    public static final String AD_FORMAT_NATIVE = "feeds";

    /**
     * Returns a JSON string that always has the four ad-info keys unless reading them fails, plus
     * adapter_info when an adapter field is found. For example, a rewarded-video ad with firm id
     * 66 yields adapter_info holding the label "ADX" and that adapter's field values.
     */
    public static String invokeATAdBaseAdapter(ATAdInfo adInfo) {
        JSONObject result = new JSONObject();
        try {
            String showId = adInfo.h();
            String adSourceId = adInfo.a();
            int networkFirmId = adInfo.d();
            String adFormat = adInfo.c();
            result.put("show_id", showId);
            result.put("adsource_id", adSourceId);
            result.put("network_firm_id", Integer.valueOf(networkFirmId));
            result.put("ad_format", adFormat);
            // Only fields declared on the runtime class of adInfo are scanned, not those inherited
            // from its superclasses.
            Class<?> cls = adInfo.getClass();
            Field[] declaredFields = cls.getDeclaredFields();
            // The adapter is only reachable through a private field of the ad info
            for (Field field : declaredFields) {
                // The match needs the field's declared type to be exactly ATBaseAdAdapter, so a
                // field typed as a subclass is passed over; the loop stops at the first match.
                if (ATBaseAdAdapter.class.equals(field.getType())) {
                    field.setAccessible(true);
                    // getAdapterName may return null here when a cast fails inside it, in which
                    // case adapter_info is put with no string.
                    result.put("adapter_info", getAdapterName((ATBaseAdAdapter) field.get(adInfo), networkFirmId, adFormat));
                    break;
                }
            }
        } catch (Exception e) {
            // Any failure keeps only the keys already put, so a null adInfo returns an empty JSON
            // object instead of throwing.
            Logger logger = UniApi.c();
            logger.e(TAG, "invokeATAdBaseAdapter error: " + e.getMessage());
        }
        return result.toJSONString();
    }

    /**
     * Returns the field dump of the adapter labelled with a firm name, or null if anything throws
     * before a dump is assigned. Recognised firm ids get fixed labels; any other id keeps the
     * unknown-id label and goes straight to the generic dump.
     */
    private static String getAdapterName(ATBaseAdAdapter aTBaseAdAdapter, int networkFirmId, String adFormat) {
        String adapterInfo = null;
        // The default label ends with the raw id, so an unrecognised id of 99 is reported with
        // "99" appended.
        String firmName = "未知id:" + networkFirmId;
        try {
            if (networkFirmId == 8) {
                firmName = "腾讯";
                // 65535 is the largest char value and means "no known format"; with it none of the
                // three typed branches below runs.
                char formatType = 65535;
                // The hash code narrows the choice and equals confirms it, so a different string
                // with a colliding hash still leaves formatType at 65535. For example,
                // "Interstitial" gives formatType 2. A null adFormat throws here and is caught
                // below, returning null.
                switch (adFormat.hashCode()) {
                    case -1811999097:
                        if (adFormat.equals(AD_FORMAT_SPLASH)) {
                            formatType = 1;
                            break;
                        }
                        break;
                    case 769047372:
                        if (adFormat.equals(AD_FORMAT_INTERSTITIAL)) {
                            formatType = 2;
                            break;
                        }
                        break;
                    case 1577541869:
                        if (adFormat.equals(AD_FORMAT_REWARDED_VIDEO)) {
                            formatType = 0;
                            break;
                        }
                        break;
                }
                if (formatType == 0) {
                    // The cast acts only as a type check: a mismatched adapter throws
                    // ClassCastException, caught by the outer handler, and the dump itself always
                    // reads the runtime class.
                    adapterInfo = convertObjectToString((GDTATRewardedVideoAdapter) aTBaseAdAdapter, firmName);
                } else if (formatType == 1) {
                    adapterInfo = convertObjectToString((GDTATSplashAdapter) aTBaseAdAdapter, firmName);
                } else if (formatType == 2) {
                    adapterInfo = convertObjectToString((GDTATInterstitialAdapter) aTBaseAdAdapter, firmName);
                }
            } else if (networkFirmId == 15) {
                firmName = "穿山甲";
                char formatType = 65535;
                switch (adFormat.hashCode()) {
                    case -1811999097:
                        if (adFormat.equals(AD_FORMAT_SPLASH)) {
                            formatType = 1;
                            break;
                        }
                        break;
                    case 769047372:
                        if (adFormat.equals(AD_FORMAT_INTERSTITIAL)) {
                            formatType = 2;
                            break;
                        }
                        break;
                    case 1577541869:
                        if (adFormat.equals(AD_FORMAT_REWARDED_VIDEO)) {
                            formatType = 0;
                            break;
                        }
                        break;
                }
                if (formatType == 0) {
                    adapterInfo = convertObjectToString((TTATRewardedVideoAdapter) aTBaseAdAdapter, firmName);
                } else if (formatType == 1) {
                    adapterInfo = convertObjectToString((TTATSplashAdapter) aTBaseAdAdapter, firmName);
                } else if (formatType == 2) {
                    adapterInfo = convertObjectToString((TTATInterstitialAdapter) aTBaseAdAdapter, firmName);
                }
            } else if (networkFirmId == 22) {
                firmName = "百度";
                char formatType = 65535;
                switch (adFormat.hashCode()) {
                    case -1811999097:
                        if (adFormat.equals(AD_FORMAT_SPLASH)) {
                            formatType = 1;
                            break;
                        }
                        break;
                    case 769047372:
                        if (adFormat.equals(AD_FORMAT_INTERSTITIAL)) {
                            formatType = 2;
                            break;
                        }
                        break;
                    case 1577541869:
                        if (adFormat.equals(AD_FORMAT_REWARDED_VIDEO)) {
                            formatType = 0;
                            break;
                        }
                        break;
                }
                if (formatType == 0) {
                    adapterInfo = convertObjectToString((BaiduATRewardedVideoAdapter) aTBaseAdAdapter, firmName);
                } else if (formatType == 1) {
                    adapterInfo = convertObjectToString((BaiduATSplashAdapter) aTBaseAdAdapter, firmName);
                } else if (formatType == 2) {
                    adapterInfo = convertObjectToString((BaiduATInterstitialAdapter) aTBaseAdAdapter, firmName);
                }
            } else if (networkFirmId == 28) {
                firmName = "快手";
                char formatType = 65535;
                switch (adFormat.hashCode()) {
                    case -1811999097:
                        if (adFormat.equals(AD_FORMAT_SPLASH)) {
                            formatType = 1;
                            break;
                        }
                        break;
                    case 769047372:
                        if (adFormat.equals(AD_FORMAT_INTERSTITIAL)) {
                            formatType = 2;
                            break;
                        }
                        break;
                    case 1577541869:
                        if (adFormat.equals(AD_FORMAT_REWARDED_VIDEO)) {
                            formatType = 0;
                            break;
                        }
                        break;
                }
                if (formatType == 0) {
                    adapterInfo = convertObjectToString((KSATRewardedVideoAdapter) aTBaseAdAdapter, firmName);
                } else if (formatType == 1) {
                    adapterInfo = convertObjectToString((KSATSplashAdapter) aTBaseAdAdapter, firmName);
                } else if (formatType == 2) {
                    adapterInfo = convertObjectToString((KSATInterstitialAdapter) aTBaseAdAdapter, firmName);
                }
            } else if (networkFirmId == 46) {
                firmName = "gromore";
                // Failures while inspecting the Mobrain adapter fall back to a plain dump
                try {
                    char formatType = 65535;
                    switch (adFormat.hashCode()) {
                        case -1811999097:
                            if (adFormat.equals(AD_FORMAT_SPLASH)) {
                                formatType = 1;
                                break;
                            }
                            break;
                        case 769047372:
                            if (adFormat.equals(AD_FORMAT_INTERSTITIAL)) {
                                formatType = 2;
                                break;
                            }
                            break;
                        case 1577541869:
                            if (adFormat.equals(AD_FORMAT_REWARDED_VIDEO)) {
                                formatType = 0;
                                break;
                            }
                            break;
                    }
                    if (formatType != 0) {
                        if (formatType != 1) {
                            // For this firm the adapter is dumped only when its simple class name
                            // contains the checked text; otherwise adapterInfo stays null and the
                            // generic dump after the firm chain produces the same output.
                            if (formatType == 2 && (aTBaseAdAdapter.getClass().getSimpleName().contains("MobrainAT") || aTBaseAdAdapter.getClass().getSimpleName().contains("Mobrain"))) {
                                adapterInfo = convertObjectToString(aTBaseAdAdapter, firmName);
                            }
                        } else if (aTBaseAdAdapter.getClass().getSimpleName().contains("MobrainAT") || aTBaseAdAdapter.getClass().getSimpleName().contains("Mobrain")) {
                            adapterInfo = convertObjectToString(aTBaseAdAdapter, firmName);
                        }
                    } else if (aTBaseAdAdapter.getClass().getSimpleName().contains("MobrainAT") || aTBaseAdAdapter.getClass().getSimpleName().contains("Mobrain")) {
                        adapterInfo = convertObjectToString(aTBaseAdAdapter, firmName);
                    }
                } catch (Exception e) {
                    // Unlike the other firms, an error here is logged as a warning and still
                    // yields a dump, so this branch does not leave the result null.
                    UniApi.c().w(TAG, "Mobrain adapter processing failed: " + e.getMessage());
                    adapterInfo = convertObjectToString(aTBaseAdAdapter, firmName);
                }
            } else if (networkFirmId == 66) {
                firmName = "ADX";
                char formatType = 65535;
                switch (adFormat.hashCode()) {
                    case -1811999097:
                        if (adFormat.equals(AD_FORMAT_SPLASH)) {
                            formatType = 1;
                            break;
                        }
                        break;
                    case 769047372:
                        if (adFormat.equals(AD_FORMAT_INTERSTITIAL)) {
                            formatType = 2;
                            break;
                        }
                        break;
                    case 1577541869:
                        if (adFormat.equals(AD_FORMAT_REWARDED_VIDEO)) {
                            formatType = 0;
                            break;
                        }
                        break;
                }
                if (formatType == 0) {
                    adapterInfo = convertObjectToString((AdxATRewardedVideoAdapter) aTBaseAdAdapter, firmName);
                } else if (formatType == 1) {
                    adapterInfo = convertObjectToString((AdxATSplashAdapter) aTBaseAdAdapter, firmName);
                } else if (formatType == 2) {
                    adapterInfo = convertObjectToString((AdxATInterstitialAdapter) aTBaseAdAdapter, firmName);
                }
            }
            // Covers unknown firm ids, unknown formats and the unmatched name check, so those
            // cases still return a labelled dump.
            if (TextUtils.isEmpty(adapterInfo)) {
                adapterInfo = convertObjectToString(aTBaseAdAdapter, firmName);
            }
            UniApi.c().d(TAG, "firmName: " + firmName);
        } catch (Exception e) {
            // Reached when a cast or format lookup fails; adapterInfo is still null, so the caller
            // gets null and the firm-name debug line is skipped.
            Logger logger = UniApi.c();
            logger.e(TAG, "getAdapterName error: " + e.getMessage());
        }
        return adapterInfo;
    }

    /**
     * Returns a flat JSON object of string values keyed by field name, always including firm_name.
     * A null adapter gives an object with only firm_name.
     */
    public static String convertObjectToString(Object adapter, String firmName) {
        JSONObject createJsonPair = new JSONObject();
        // firm_name is written first, so a declared field with that same name would replace the
        // label.
        createJsonPair.put("firm_name", firmName);
        if (adapter == null) {
            return createJsonPair.toJSONString();
        }

        try {
            Class<?> cls = adapter.getClass();
            // Static fields declared on the class are included too, since get ignores the instance
            // argument for them; inherited fields are not read.
            for (Field field : cls.getDeclaredFields()) {
                field.setAccessible(true);
                String name = field.getName();
                Object fieldValue = field.get(adapter);
                // Null fields are left out and every other value is stored through its toString,
                // so nested objects appear as their string form, not as nested JSON.
                if (fieldValue != null) {
                    createJsonPair.put(name, fieldValue.toString());
                }
            }
        } catch (Exception e) {
            Logger logger = UniApi.c();
            // A failure partway through keeps the fields already added, so the result can be a
            // partial dump.
            logger.e(TAG, "convertObjectToJson error: " + e.getMessage());
        }

        return createJsonPair.toJSONString();
    }

    /**
     * Same report with no extra parameters.
     */
    public static void reportAdInfo(long loadCost, boolean isSuccess, String placementId, String openUid, String serverData, String adType) {
        reportAdInfo(loadCost, isSuccess, placementId, openUid, serverData, adType, null);
    }


    /**
     * Sends one taku_ad_log_report event whose values are strings, such as load_cost "1200" and
     * load_success "true" for a 1200 ms successful load. Nothing is sent while info reporting is
     * disabled.
     */
    public static void reportAdInfo(long loadCost, boolean isSuccess, String placementId, String openUid, String serverData, String adType, HashMap<String, String> extraParams) {
        if (!TakuConfigManager.getInstance().isInfoReportEnable()) {
            return;
        }
        Logger logger = UniApi.c();
        HashMap reportMap = new HashMap();
        if (extraParams != null) {
            // Extras are copied before the fixed keys, so an extra entry named ad_type or
            // placement_id is overwritten by the argument of the same name.
            reportMap.putAll(extraParams);
        }
        reportMap.put("load_cost", String.valueOf(loadCost));
        reportMap.put("load_success", String.valueOf(isSuccess));
        reportMap.put("placement_id", placementId);
        reportMap.put("open_uid", openUid);
        reportMap.put("server_data", serverData);
        reportMap.put("ad_type", adType);
        // User and device ids are read on every call, so each event carries the values current at
        // send time.
        reportMap.put("userid", UniApi.d().getUserId());
        reportMap.put("utdid", UniApi.b().getUtdid());
        logger.d(TAG, "reportAdInfo: " + reportMap);
        UniApi.g().trackCommitEvent("taku_ad_log_report", null, reportMap);
    }

    /**
     * Sends the click details as a prompt_event whose msg names the ad log event and whose msgType
     * is toast. It is gated by the log-report switch, which is separate from the switch that gates
     * reportAdInfo.
     */
    public static void reportAdClickedInfo(String placementId, String adType, String info) {

        if (!TakuConfigManager.getInstance().isLogReportEnable()) {
            return;
        }
        Logger logger = UniApi.c();
        HashMap createMap = new HashMap();
        createMap.put("placement_id", placementId);
        createMap.put("ad_type", adType);
        createMap.put("info", info);
        createMap.put("userid", UniApi.d().getUserId());
        createMap.put("utdid", UniApi.b().getUtdid());
        createMap.put("msg", "taku_ad_log_report");
        createMap.put("msgType", "toast");
        logger.d(TAG, "reportAdClickedInfo: " + createMap);
        UniApi.g().trackCommitEvent("prompt_event", null, createMap);
    }

}
