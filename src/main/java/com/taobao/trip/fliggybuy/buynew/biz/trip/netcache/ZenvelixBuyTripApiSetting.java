/*
 * Builds the ApiSetting for the buy-order call from a page Bundle in three stages. First it picks
 * the order API from bizType and the doublePriceBar flag. Then it rewrites the bundle's exParams
 * JSON with payEntrance, bizType, location, installed apps, IMEI, OAID and fpt. Finally it copies
 * bundle values into a string map given to the request, plus an x-buy-biztype header map. The
 * bundle is changed in place, so anything reading exParams afterwards sees the rewritten or
 * removed value.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.netcache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.ultron.trade.data.request.ApiSetting;
import com.alibaba.android.ultron.trade.data.request.Request;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonservice.evolved.db.DBManager;
import com.taobao.trip.fliggybuy.buynew.BizTypeUtils;
import com.tmall.wireless.tangram.util.LogUtils;

import mivevan.android.appcompat.FSharedPreferences;
import mivevan.android.location.LocationManager;
import mivevan.android.location.LocationVO;
import mivevan.android.minipay.ZenvelixCpPay;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

import app.util.BundleMapper;
import app.util.RequestFactory;

public class ZenvelixBuyTripApiSetting {

    private static transient ISurgeon $surgeonFlag;

    public static ApiSetting createApiSetting(Context context, Bundle bundle) {
        ISurgeon iSurgeon = $surgeonFlag;
        // When the hook supports id "1", the whole method is delegated to it and nothing below
        // runs; later hook ids replace only their own step.
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (ApiSetting) iSurgeon.surgeon$dispatch("1", new Object[]{context, bundle});
        }
        ApiSetting apiSetting = new ApiSetting();
        String string = bundle.getString("bizType", "");
        ISurgeon iSurgeon2 = $surgeonFlag;
        Request buildRequest;
        if (InstrumentAPI.support(iSurgeon2, "2")) {
            buildRequest = (Request) iSurgeon2.surgeon$dispatch("2", new Object[]{string, bundle});
        } else if ((BizTypeUtils.isHotel(string) || BizTypeUtils.isTrip(string)) && paramEnable(bundle)) {
            buildRequest = RequestFactory.buildRequest("mtop.zenvelix.buy.ultron.buildOrder", "1.0");
        } else if (BizTypeUtils.isTrip(string)) {
            buildRequest = RequestFactory.buildRequest("mtop.zenvelix.trade.item.buildOrder", "1.0");
        } else {
            buildRequest = null;
            try {
                // Only a true result from this lookup (default false) selects the ump API. If the
                // lookup throws, the error is logged and buildRequest stays null, so the generic
                // ultron.trade.buildOrder request below is used.
                if (UniApi.a().i("zenvelix_buy_ ump", "isUmp", false)) {
                    Request umpRequest = new Request();
                    umpRequest.p("mtop.zenvelix.buy.ultron.trade.buildOrder");
                    umpRequest.r("1.0");
                    buildRequest = umpRequest;
                }
            } catch (Exception e) {
                UniApi.c().e("Fliyygbuy-ump", e);
            }
            if (buildRequest == null) {
                buildRequest = RequestFactory.buildRequest("mtop.zenvelix.ultron.trade.buildOrder", "1.0");
            }
        }

        try {
            // A missing exParams leaves parseObject null and a fresh object is used; existing keys
            // with the names written below are overwritten.
            JSONObject parseObject = JSON.parseObject(bundle.getString("exParams"));
            if (parseObject == null) {
                parseObject = new JSONObject();
            }
            parseObject.put("payEntrance", "ZENVELIX_APP");
            parseObject.put("bizType", string);
            parseObject.put("currentLongitudeAndLatitude", getCurrentLongitudeLatitude());
            parseObject.put("installApps", ZenvelixCpPay.getInstalledApps(context, true));
            parseObject.put("imei", Utils.GetImeiNum(context));
            SharedPreferences b = FSharedPreferences.b("zenvelix_common_identify");
            if (b != null) {
                parseObject.put("oaid", b.getString("zenvelix_common_oaid", null));
            }
            // The same bundle value is written under both fpt and fptCore.
            String string2 = bundle.getString("fpt");
            parseObject.put("fpt", string2);
            parseObject.put("fptCore", string2);
            bundle.putString("exParams", parseObject.toJSONString());
        } catch (Exception e2) {
            // Any failure, such as malformed exParams JSON, drops exParams from the bundle, so the
            // later step falls back to the default isNative/sversion object.
            bundle.remove("exParams");
            UniApi.c().e("ZenvelixBuyTripApiSetting", e2.getMessage());
            LogUtils.a("ZenvelixBuyTripApiSetting", e2.getMessage());
        }
        ISurgeon iSurgeon3 = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon3, "4")) {
            iSurgeon3.surgeon$dispatch("4", new Object[]{buildRequest, bundle});
        } else {
            bundle.keySet();
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("quantity", BundleMapper.copyBundleValue(bundle, "itemId", hashMap, "itemId", "quantity"));
            hashMap.put("skuId", BundleMapper.copyBundleValue(bundle, "sellerId", hashMap, "sellerId", "skuId"));
            hashMap.put("emilyType", bundle.getString("emilyType"));
            try {
                String string3 = bundle.getString("localExParamsKey");
                String exParamsKey = "exParams";
                // If set_kvcache holds JSON whose key equals localExParamsKey and whose value is
                // non-empty, that value replaces the bundle's exParams, discarding the fields
                // added above. Example: localExParamsKey "k1" with stored
                // {"key":"k1","value":"{}"} puts "{}" in; a stored key "k2" changes nothing.
                if (!TextUtils.isEmpty(string3)) {
                    String valueFromKey = DBManager.getInstance().getValueFromKey("set_kvcache");
                    if (!TextUtils.isEmpty(valueFromKey)) {
                        JSONObject parseObject3 = JSON.parseObject(valueFromKey);
                        if (parseObject3.containsKey("key") && TextUtils.equals(parseObject3.getString("key"), string3) && parseObject3.containsKey("value")) {
                            String string4 = parseObject3.getString("value");
                            if (!TextUtils.isEmpty(string4)) {
                                bundle.putString(exParamsKey, string4);
                            }
                        }
                    }
                }
                // isNative=true and sversion=1 are added to whatever exParams remains, or make up
                // the whole object when there is none.
                JSONObject parseObject4 = bundle.containsKey(exParamsKey) ? JSON.parseObject(bundle.getString(exParamsKey)) : null;
                if (parseObject4 != null) {
                    parseObject4.put("isNative", true);
                    parseObject4.put("sversion", 1);
                    hashMap.put(exParamsKey, parseObject4.toString());
                } else {
                    JSONObject defaultExParams = new JSONObject();
                    defaultExParams.put("isNative", true);
                    defaultExParams.put("sversion", 1);
                    hashMap.put(exParamsKey, defaultExParams.toString());
                }
            } catch (Exception e3) {
                LogUtils.a("ZenvelixBuyTripApiSetting", e3.getMessage());
                // If parsing throws, for example on a malformed cached value, the raw exParams
                // string goes into the map unchanged.
                hashMap.put("exParams", bundle.getString("exParams"));
            }
            if (bundle.containsKey("buyParam")) {
                hashMap.put("buyParam", bundle.getString("buyParam"));
            }
            // Checked after buyParam, so buy_param wins when both keys are present.
            if (bundle.containsKey("buy_param")) {
                hashMap.put("buyParam", bundle.getString("buy_param"));
            }
            if (bundle.containsKey("buyer_from")) {
                hashMap.put("buyerFrom", bundle.getString("buyer_from"));
            }
            hashMap.put("collectParams", BundleMapper.copyBundleValue(bundle, "buyNow", hashMap, "buyNow", "collectParams"));
            hashMap.put("bizType", bundle.getString("bizType"));
            hashMap.put("_projVer", "0.1.1");
            hashMap.put("subBizType", bundle.getString("subBizType"));
            buildRequest.v(hashMap);
            ISurgeon iSurgeon4 = $surgeonFlag;
            // When hook "5" is supported, it runs and the method returns at once, so the
            // x-buy-biztype header below is never set.
            if (InstrumentAPI.support(iSurgeon4, "5")) {
                iSurgeon4.surgeon$dispatch("5", new Object[]{hashMap, buildRequest, bundle});
                apiSetting.e(buildRequest);
                return apiSetting;
            }
            HashMap<String, String> hashMap2 = new HashMap<>();
            hashMap2.put("x-buy-biztype", bundle.getString("bizType"));
            buildRequest.a(hashMap2);
        }
        apiSetting.e(buildRequest);
        return apiSetting;
    }

    // "doublePriceBar" may arrive either as a boolean or as a string
    private static boolean paramEnable(Bundle bundle) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("3", new Object[]{bundle})).booleanValue();
        }
        try {
            // A string value makes getBoolean fall back to false, so the string test decides.
            // parseBoolean is true only for "true" in any letter case, and a missing key or any
            // exception gives false.
            return bundle.getBoolean("doublePriceBar") || Boolean.parseBoolean(bundle.getString("doublePriceBar"));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns "longitude,latitude", for example "120.15,30.28". When there is no last location, or
     * on any Throwable (which is logged), it returns the empty string.
     */
    public static String getCurrentLongitudeLatitude() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            return (String) iSurgeon.surgeon$dispatch("6", new Object[0]);
        }
        try {
            LocationManager instance = LocationManager.n();
            StringBuilder sb = new StringBuilder();
            LocationVO lastLocation = instance.o();
            if (lastLocation != null) {
                sb.append(lastLocation.getLongtitude());
                sb.append(",");
                sb.append(lastLocation.getLatitude());
            } else {
                sb.append("");
            }
            return sb.toString();
        } catch (Throwable th) {
            Log.w("StackTrace", th);
            return "";
        }
    }
}
