/*
 * Builds an ApiSetting that carries three network requests, whose API names end in buildOrder,
 * adjustBuildOrder or adjustOrder, and createOrder, chosen from the bundle's bizType.
 * buildApiSetting first picks an API name for each request through BizTypeUtils checks and a
 * remote config switch. It then enriches the bundle's exParams JSON with payment, device and
 * location fields and writes the result back into the caller's bundle. A second dispatch on
 * bizType fills a string parameter map, and applyCommonParams gives that same map and one bizType
 * header map to all three requests. The call mutates input, so callers see the rewritten exParams
 * afterward.
 */
package com.taobao.trip.fliggybuy.buynew;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.ultron.trade.data.request.ApiSetting;
import com.alibaba.android.ultron.trade.data.request.Request;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonservice.evolved.db.DBManager;
import com.taobao.trip.fliggybuy.buynew.basic.ZenvelixBuyNewFptTrackHandler;
import com.tmall.wireless.tangram.util.LogUtils;

import mivevan.android.appcompat.FSharedPreferences;
import mivevan.android.location.LocationManager;
import mivevan.android.location.LocationVO;
import mivevan.android.minipay.ZenvelixCpPay;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

import app.util.BundleMapper;
import app.util.RequestFactory;

public class ApiSettingFactory {

    /**
     * input must not be null, because it is read without a check and rewritten in place. Each of
     * the three dispatch chains below ends in an else or catch branch that assigns its request.
     */
    public static ApiSetting buildApiSetting(Context context, Bundle input) {
        ApiSetting apiSetting = new ApiSetting();
        Request buildOrderRequest = null;
        // A missing bizType becomes "". Every BizTypeUtils check returns false for it, so it falls
        // through to the config-switch branch.
        String bizType = input.getString("bizType", "");
        // The doublePriceBar case is tested first because hotel and trip would otherwise match
        // their own branches below. Example: a bizType accepted by isTrip with a string extra
        // "true" gets the ultron buildOrder name here and the ultron adjustOrder name below. The
        // create chain has no such case, so it still gets the item createOrder name.
        if ((BizTypeUtils.isHotel(bizType) || BizTypeUtils.isTrip(bizType)) && isDoublePriceBar(input)) {
            buildOrderRequest = RequestFactory.buildRequest("mtop.zenvelix.buy.ultron.buildOrder", "1.0");
        } else if (BizTypeUtils.isHotel(bizType)) {//hotel
            buildOrderRequest = RequestFactory.buildRequest("mtop.zenvelix.trade.hotel.buildOrder", "1.0");
        } else if (BizTypeUtils.isTrip(bizType)) {//trip
            buildOrderRequest = RequestFactory.buildRequest("mtop.zenvelix.trade.item.buildOrder", "1.0");
        } else if (BizTypeUtils.isFlight(bizType)) {//flight
            buildOrderRequest = RequestFactory.buildRequest("mtop.zenvelix.trade.flight.buildOrder", "1.0");
        } else if (BizTypeUtils.isBus(bizType)) {//bus
            buildOrderRequest = RequestFactory.buildRequest("mtop.zenvelix.trade.tf.buildOrder", "1.0");
        } else if (BizTypeUtils.isTrain(bizType)
                || BizTypeUtils.isGrabTrain(bizType)) {//train
            buildOrderRequest = RequestFactory.buildRequest("mtop.zenvelix.trade.train.buildOrder", "1.0");
        } else {
            try {
                // Reads a boolean switch from the config service, defaulting to false. When it is
                // true, the request is built directly instead of through RequestFactory.
                boolean isUmp = UniApi.getConfigService().getBoolean("zenvelix_buy_ ump","isUmp",false);
                if (isUmp) {
                    buildOrderRequest = new Request();
                    buildOrderRequest.p("mtop.zenvelix.buy.ultron.trade.buildOrder");
                    buildOrderRequest.r("1.0");
                } else {
                    buildOrderRequest = RequestFactory.buildRequest("mtop.zenvelix.ultron.trade.buildOrder", "1.0");
                }
            } catch (Exception e) {
                // If reading the switch fails, the RequestFactory-built name is used, so this
                // branch still assigns a request.
                UniApi.getLogger().e("Fliyygbuy-ump", e);
                buildOrderRequest = RequestFactory.buildRequest("mtop.zenvelix.ultron.trade.buildOrder", "1.0");
            }
        }
        Request buildOrderRequest_BUY = null;
        // Repeats the build chain's branch order, doublePriceBar case and config fallback for the
        // adjust request.
        if ((BizTypeUtils.isHotel(bizType) || BizTypeUtils.isTrip(bizType)) && isDoublePriceBar(input)) {
            buildOrderRequest_BUY = RequestFactory.buildRequest("mtop.zenvelix.buy.ultron.adjustOrder", "1.0");
        } else if (BizTypeUtils.isHotel(bizType)) {//hotel
            buildOrderRequest_BUY = RequestFactory.buildRequest("mtop.zenvelix.trade.hotel.adjustBuildOrder", "1.0");
        } else if (BizTypeUtils.isTrip(bizType)) {//trip
            buildOrderRequest_BUY = RequestFactory.buildRequest("mtop.zenvelix.trade.item.adjustBuildOrder", "1.0");
        } else if (BizTypeUtils.isFlight(bizType)) {//flight
            buildOrderRequest_BUY = RequestFactory.buildRequest("mtop.zenvelix.trade.flight.adjustBuildOrder", "1.0");
        } else if (BizTypeUtils.isBus(bizType)) {//bus
            buildOrderRequest_BUY = RequestFactory.buildRequest("mtop.zenvelix.trade.tf.adjustBuildOrder", "1.0");
        } else if (BizTypeUtils.isTrain(bizType)
                || BizTypeUtils.isGrabTrain(bizType)) {//train
            buildOrderRequest_BUY = RequestFactory.buildRequest("mtop.zenvelix.trade.train.adjustBuildOrder", "1.0");
        } else {
            try {
                boolean isUmp = UniApi.getConfigService().getBoolean("zenvelix_buy_ ump","isUmp",false);
                if (isUmp) {
                    buildOrderRequest_BUY = new Request();
                    buildOrderRequest_BUY.p("mtop.zenvelix.buy.ultron.trade.adjustBuildOrder");
                    buildOrderRequest_BUY.r("1.0");
                } else {
                    buildOrderRequest_BUY = RequestFactory.buildRequest("mtop.zenvelix.ultron.trade.adjustBuildOrder", "1.0");
                }
            } catch (Exception e) {
                UniApi.getLogger().e("Fliyygbuy-ump", e);
                buildOrderRequest_BUY = RequestFactory.buildRequest("mtop.zenvelix.ultron.trade.adjustBuildOrder", "1.0");
            }
        }
        Request buildOrderRequest_Create = null;
        // One try wraps the whole chain here. The catch replaces whatever was assigned with the
        // RequestFactory fallback name.
        try {
            if (BizTypeUtils.isHotel(bizType)) {
                buildOrderRequest_Create = new Request();
                buildOrderRequest_Create.p("mtop.zenvelix.trade.hotel.createOrder");
                buildOrderRequest_Create.r("1.0");
            } else if (BizTypeUtils.isTrip(bizType)) {
                buildOrderRequest_Create = new Request();
                buildOrderRequest_Create.p("mtop.zenvelix.trade.item.createOrder");
                buildOrderRequest_Create.r("1.0");
            } else if (BizTypeUtils.isFlight(bizType)) {
                buildOrderRequest_Create = new Request();
                buildOrderRequest_Create.p("mtop.zenvelix.trade.flight.createOrder");
                buildOrderRequest_Create.r("1.0");
            } else if (BizTypeUtils.isBus(bizType)) {//bus
                buildOrderRequest_Create = new Request();
                buildOrderRequest_Create.p("mtop.zenvelix.trade.tf.createOrder");
                buildOrderRequest_Create.r("1.0");
            } else if (BizTypeUtils.isTrain(bizType)
                    || BizTypeUtils.isGrabTrain(bizType)) {//train
                buildOrderRequest_Create = new Request();
                buildOrderRequest_Create.p("mtop.zenvelix.trade.train.createOrder");
                buildOrderRequest_Create.r("1.0");
            } else {
                boolean isUmp = UniApi.getConfigService().getBoolean("zenvelix_buy_ ump","isUmp",false);
                if (isUmp) {
                    buildOrderRequest_Create = new Request();
                    buildOrderRequest_Create.p("mtop.zenvelix.buy.ultron.trade.createOrder");
                    buildOrderRequest_Create.r("1.0");
                } else {
                    buildOrderRequest_Create = RequestFactory.buildRequest("mtop.zenvelix.ultron.trade.createOrder", "1.0");
                }
            }
        } catch (Exception e) {
            UniApi.getLogger().e("Fliyygbuy-ump", e);
            buildOrderRequest_Create = RequestFactory.buildRequest("mtop.zenvelix.ultron.trade.createOrder", "1.0");
        }

        /**
         * 在exParams的Json串里加payEntrance: ZENVELIX_APP 来标识支付入口
         */
        try {
            // fastjson returns null for a missing or blank string, so a fresh object is used in
            // that case. Malformed JSON throws and lands in the catch below.
            JSONObject exParams = JSON.parseObject(input.getString("exParams"));
            if (exParams == null) {
                exParams = new JSONObject();
            }
            exParams.put("payEntrance", "ZENVELIX_APP");
            exParams.put("bizType", bizType);
            exParams.put("supportVip88CardV2", Boolean.TRUE);
            // Empty string when no last location is known.
            exParams.put("currentLongitudeAndLatitude", getLocationString());
            String installedApps = ZenvelixCpPay.getInstalledApps(context, true);
            exParams.put("installApps", installedApps);
            String imei = Utils.GetImeiNum(context);
            exParams.put("imei", imei);
            // The oaid key is written only when the preferences object exists, and its value may
            // still be null.
            SharedPreferences sp = FSharedPreferences.getSharedPreferences("zenvelix_common_identify");
            if (sp != null) {
                String oaid = sp.getString("zenvelix_common_oaid", null);
                exParams.put("oaid", oaid);
            }
            // Writes the enriched JSON back into the caller's bundle, so the branches below and
            // the caller both read the enriched form.
            input.putString("exParams", exParams.toJSONString());
        } catch (Exception e) {
            // On any failure, exParams is removed from the bundle entirely, so the branches below
            // see it as absent rather than half-built.
            input.remove("exParams");
            UniApi.getLogger().e("ApiSettingFactory", e.getMessage());
            LogUtils.a("ApiSettingFactory", e.getMessage());
        }

        // Parameter dispatch compares literal strings, not the BizTypeUtils checks used for API
        // names. A bizType that isTrain or isFlight accepts but that is not "train", "flight" or
        // "iflight" reaches the final else and gets the default params.
        if ("train".equalsIgnoreCase(bizType)) {
            applyDefaultParams(buildOrderRequest, buildOrderRequest_BUY, buildOrderRequest_Create, input);
        } else if ("flight".equalsIgnoreCase(bizType) || "iflight".equalsIgnoreCase(bizType)) {
            input.keySet();
            HashMap<String, String> params = new HashMap<>();
            // Flight params carry only buyParam, bizType and _projVer. bizType is read from the
            // bundle again, so it is null when absent, unlike the local defaulted copy.
            params.put("buyParam", BundleMapper.copyBundleValue(input, "exParams", params, "exParams", "buyParam"));
            params.put("bizType", input.getString("bizType"));

            params.put("_projVer", "0.1.1");
            // The same map instance is passed on to the other two requests in applyCommonParams.
            buildOrderRequest.v(params);
            applyCommonParams(params, buildOrderRequest, buildOrderRequest_BUY, buildOrderRequest_Create, input);
        } else if (BizTypeUtils.isTripOrRentCar(bizType)) {
            input.keySet();
            HashMap<String, String> params = new HashMap<>();

            params.put("quantity", BundleMapper.copyBundleValue(input, "itemId", params, "itemId", "quantity"));
            params.put("skuId", BundleMapper.copyBundleValue(input, "sellerId", params, "sellerId", "skuId"));

            params.put("emilyType", input.getString("emilyType"));

            try {
                //KVCache数据传递
                String key = input.getString("localExParamsKey");
                if (!TextUtils.isEmpty(key)) {
                    String jsonValue = DBManager.getInstance().getValueFromKey("set_kvcache");
                    if (!TextUtils.isEmpty(jsonValue)) {
                        JSONObject jsonObject = JSON.parseObject(jsonValue);
                        if (jsonObject.containsKey("key") && TextUtils.equals(jsonObject.getString("key"), key)) {
                            if (jsonObject.containsKey("value")) {
                                String value = jsonObject.getString("value");
                                if (!TextUtils.isEmpty(value)) {
                                    input.putString("exParams", value);
                                }
                            }

                        }
                    }
                }

                // When exParams is absent or parses to null, a minimal object holding only
                // isNative and sversion is sent.
                JSONObject exParamsJsonObject = null;
                if (input.containsKey("exParams")) {
                    exParamsJsonObject = JSON.parseObject(input.getString("exParams"));
                }
                if (exParamsJsonObject != null) {
                    exParamsJsonObject.put("isNative", Boolean.TRUE);
                    exParamsJsonObject.put("sversion", 1);
                    params.put("exParams", exParamsJsonObject.toString());
                } else {
                    JSONObject object = new JSONObject();
                    object.put("isNative", Boolean.TRUE);
                    object.put("sversion", 1);
                    params.put("exParams", object.toString());
                }
            } catch (Exception e) {
                LogUtils.a("ApiSettingFactory", e.getMessage());
                // On a parse failure, the raw bundle string is sent unchanged, without isNative or
                // sversion.
                params.put("exParams", input.getString("exParams"));
            }
            if (input.containsKey("buyParam")) {
                params.put("buyParam", input.getString("buyParam"));
            }
            // buy_param is applied after buyParam, so when both keys exist, buy_param's value is
            // the one kept.
            if (input.containsKey("buy_param")) {
                params.put("buyParam", input.getString("buy_param"));
            }
            if (input.containsKey("buyer_from")) {
                params.put("buyerFrom", input.getString("buyer_from"));
            }

            params.put("collectParams", BundleMapper.copyBundleValue(input, "buyNow", params, "buyNow", "collectParams"));
            params.put("bizType", input.getString("bizType"));

            params.put("_projVer", "0.1.1");
            // subBizType is added only in this branch and is null when the bundle lacks it.
            params.put("subBizType", input.getString("subBizType"));
            buildOrderRequest.v(params);
            applyCommonParams(params, buildOrderRequest, buildOrderRequest_BUY, buildOrderRequest_Create, input);
        } else if ("hotel".equalsIgnoreCase(bizType)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("quantity", BundleMapper.copyBundleValue(input, "itemId", params, "itemId", "quantity"));
            params.put("skuId", BundleMapper.copyBundleValue(input, "sellerId", params, "sellerId", "skuId"));

            params.put("buyNow", BundleMapper.copyBundleValue(input, "emilyType", params, "emilyType", "buyNow"));
            params.put("bizType", BundleMapper.copyBundleValue(input, "collectParams", params, "collectParams", "bizType"));
            String exParams = input.getString("exParams");
            try {
                // If exParams is missing or parses to null, the next put throws
                // NullPointerException and the catch stores the raw string instead.
                JSONObject exParamsJsonObject = JSON.parseObject(exParams);
                exParamsJsonObject.put("sversion", 34);
                // Only a boolean-typed extra is read here, stored as the text "true" or "false". A
                // string extra "true", which isDoublePriceBar accepts, becomes "false" here.
                exParamsJsonObject.put("doublePriceBar", String.valueOf(input.getBoolean("doublePriceBar", false)));
                params.put("exParams", exParamsJsonObject.toJSONString());
            } catch (Exception e) {
                LogUtils.a("ApiSettingFactory", e.getMessage());
                params.put("exParams", input.getString("exParams"));
            }

            // Hotel and default params use _projVer 0.1.0, while flight and trip use 0.1.1.
            params.put("_projVer", "0.1.0");
            buildOrderRequest.v(params);
            applyCommonParams(params, buildOrderRequest, buildOrderRequest_BUY, buildOrderRequest_Create, input);
        } else {
            applyDefaultParams(buildOrderRequest, buildOrderRequest_BUY, buildOrderRequest_Create, input);
        }

        // Called only after every request has received its params and headers.
        ZenvelixBuyNewFptTrackHandler.trackFpt(context, buildOrderRequest, buildOrderRequest_BUY, buildOrderRequest_Create);

        // All three values set here come from chains where every path ends in an assigning else or
        // catch branch.
        apiSetting.e(buildOrderRequest);
        apiSetting.d(buildOrderRequest_BUY);
        apiSetting.f(buildOrderRequest_Create);
        return apiSetting;
    }

    /**
     * Used by the literal "train" type and by the final fallback branch. Builds a generic map from
     * BundleMapper lookups, tags it with bizType and _projVer 0.1.0, and gives it to all three
     * requests.
     */
    private static void applyDefaultParams(Request buildOrderRequest, Request buildOrderRequest_BUY, Request buildOrderRequest_Create, Bundle input) {
        input.keySet();
        HashMap<String, String> params = new HashMap<>();
        params.put("quantity", BundleMapper.copyBundleValue(input, "itemId", params, "itemId", "quantity"));
        params.put("skuId", BundleMapper.copyBundleValue(input, "sellerId", params, "sellerId", "skuId"));
        params.put("exParams", BundleMapper.copyBundleValue(input, "emilyType", params, "emilyType", "exParams"));
        params.put("collectParams", BundleMapper.copyBundleValue(input, "buyNow", params, "buyNow", "collectParams"));
        params.put("bizType", input.getString("bizType"));

        params.put("_projVer", "0.1.0");
        buildOrderRequest.v(params);

        applyCommonParams(params, buildOrderRequest, buildOrderRequest_BUY, buildOrderRequest_Create, input);
    }

    /**
     * Returns "longitude,latitude" from the last known fix. It returns "" when no fix is cached or
     * any Throwable occurs, so it never returns null.
     */
    public static String getLocationString() {

        try {
            LocationManager locationManager = LocationManager.getInstance();
            StringBuilder builder = new StringBuilder();
            LocationVO location = locationManager.getLastLocation();
            if (location != null) {
                builder.append(location.getLongtitude()).append(",").append(location.getLatitude());
            } else {
                builder.append("");
            }
            return builder.toString();
        } catch (Throwable e) {
            Log.w("StackTrace", e);
        }
        return "";
    }

    /**
     * Accepts the flag either as a boolean extra or as a string parsed case-insensitively by
     * Boolean.parseBoolean: "TRUE" gives true, "yes" gives false. Bundle.getBoolean returns false
     * instead of throwing when the key holds a string, so the second check is what catches string
     * extras. A null bundle yields false.
     */
    private static boolean isDoublePriceBar(Bundle input) {
        try {
            if (input != null && input.getBoolean("doublePriceBar")) {
                return true;
            } else if (input != null && Boolean.parseBoolean(input.getString("doublePriceBar"))) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * The create and adjust requests get the same params map that the build request already
     * received from the caller. All three share one header map whose x-buy-biztype comes from the
     * bundle's raw bizType, which is null if absent.
     */
    private static void applyCommonParams(HashMap<String, String> params, Request buildOrderRequest, Request buildOrderRequest_BUY, Request buildOrderRequest_Create, Bundle input) {
        buildOrderRequest_Create.v(params);
        buildOrderRequest_BUY.v(params);


        HashMap<String, String> headers = new HashMap<>();
        headers.put("x-buy-biztype", input.getString("bizType"));
        buildOrderRequest.a(headers);
        buildOrderRequest_Create.a(headers);
        buildOrderRequest_BUY.a(headers);
    }
}
