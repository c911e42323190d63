/*
 * Builds the target URL for a shop page and reports how the routing went. For the loft case,
 * buildShopUrl delegates to RuleUtil.normalizeShopUrl. Otherwise it rebuilds the URL from a model
 * URL: scheme, host and path come from the model, parameters are merged from origin and model,
 * listed keys are dropped, id keys are renamed, and the model's fragment is appended. routeToShop
 * reports the outcome and timing to AppMonitor, chooses between the special and plain URL, and
 * ends with an exception whenever the chosen URL is non-empty. ShopUrlTransformerListener calls
 * both methods from network callbacks.
 */
package com.taobao.tao.shop.rule.util;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.tao.shop.TBShopPageType;
import com.taobao.tao.shop.rule.ShopRuleInit;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class ShopUrlTransformer {

    /**
     * A nested interface that declares no methods.
     */
    public interface OnTransformCompleteListener {

    }

    /**
     * paramsKey is read as JSON array text that lists parameter names to remove; the listener
     * passes serialized cache keywords here.
     */
    static String buildShopUrl(ShopUrlTransformer shopUrlTransformer, boolean isJumpLoft, String originShopUrl, String modelUrl,
                                       String paramsKey) {

        if (isJumpLoft) {
            // In the loft case, modelUrl and paramsKey are ignored, and the result is null for
            // empty or unparsable input.
            return RuleUtil.normalizeShopUrl(originShopUrl);
        } else {
            String defShopUrl = "";
            // Without a model URL, one of two fixed weex page URLs is used: ShopRuleInit.version 1
            // picks the first, and any other value picks the https one.
            if (TextUtils.isEmpty(modelUrl)) {
                if(ShopRuleInit.version == 1)
                    defShopUrl = "http://market.wapa.shopmall.example/apps/market/shop/weex.html?wh_weex=true&data_prefetch=true&wx_navbar_hidden=true";
                else
                    defShopUrl = "https://market.m.shopmall.example/apps/market/shop/weex.html?wh_weex=true&data_prefetch=true&wx_navbar_hidden=true";
            }
            else {
                defShopUrl = modelUrl;
            }
            // This check runs after the default is chosen, so an empty origin URL returns null
            // even when a model URL is given.
            if (TextUtils.isEmpty(originShopUrl)) {
                return null;
            }

            if (!TextUtils.isEmpty(defShopUrl)) {
                Uri modelUri = null;
                try {
                    modelUri = Uri.parse(defShopUrl);
                }
                catch (Exception e) {

                }
                if (modelUri == null)
                    return null;
                Uri originUri = null;
                try {
                    originUri = Uri.parse(originShopUrl);
                }
                catch (Exception e) {
                    // An origin URL that cannot be parsed is returned unchanged.
                    return originShopUrl;
                }

                StringBuilder sb = new StringBuilder();
                if (TextUtils.isEmpty(modelUri.getScheme())) {
                    if (defShopUrl.startsWith("//")) {
                        sb.append("https:");
                    }
                    else {
                        sb.append("https://");
                    }
                }

                boolean bQESp = defShopUrl.contains("?");
                int indexQESp = defShopUrl.indexOf("?");
                boolean bHESp = defShopUrl.contains("#");
                int indexHESp = defShopUrl.indexOf("#");
                int splitIndex = defShopUrl.length();
                if (bHESp && bQESp) {
                    splitIndex = Math.min(indexQESp, indexHESp);
                }
                else if (bHESp) {
                    splitIndex = indexHESp;
                }
                else if (bQESp) {
                    splitIndex = indexQESp;
                }
                String urlExceptQueryAndHash = defShopUrl.substring(0, splitIndex);
                if (!TextUtils.isEmpty(urlExceptQueryAndHash)) {
                    sb.append(urlExceptQueryAndHash);
                }

                String urlParams = null;
                if (originUri != null) {
                    Map<String, String> originUriParams = RuleUtil.parseUriParams(originUri);
                    Map<String, String> modelUriParams = RuleUtil.parseUriParams(modelUri);

                    // Origin parameters are added first, so a model parameter with the same key
                    // wins.
                    Map<String, String> mergedParams = new HashMap<>();
                    if (originUriParams != null && originUriParams.size() > 0)
                        mergedParams.putAll(originUriParams);
                    if (modelUriParams != null && modelUriParams.size() > 0)
                        mergedParams.putAll(modelUriParams);


                    if (mergedParams.size() != 0) {
                        Map<String, String> paramsMap = null;
                        if (mergedParams.size() > 0) {
                            Map<String, String> kMap = new HashMap<>();
                            // HashMap iteration order is unspecified, so the order of parameters
                            // in the output URL is not fixed.
                            for (String key : mergedParams.keySet()) {
                                // A null key ends the whole loop, so keys not yet visited are left
                                // out.
                                if (key == null)
                                    break;
                                String value = mergedParams.get(key);
                                if (value == null)
                                    continue;

                                boolean bRemove = false;


                                // paramsKey is parsed again for every key. A parse failure is
                                // logged and the key is kept.
                                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(paramsKey)) {
                                    try {
                                        JSONArray jsonArray = JSON.parseArray(paramsKey);
                                        if (null != jsonArray) {
                                            int count = jsonArray.size();
                                            for (int i = 0; i < count; i++) {
                                                Object value1 = jsonArray.get(i);
                                                if (null != value1 && value1 instanceof String) {
                                                    String strValue = (String) value1;
                                                    if (!TextUtils.isEmpty(strValue) && strValue.equals(key)) {
                                                        bRemove = true;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    catch (Exception e) {
                                        Log.e("ShopRule", "getRuleFromFile error," + e);
                                    }
                                }



                                if (bRemove){
                                    continue;
                                }

                                // An empty key, as produced by "=v", is stored under null, and the
                                // building loop below stops when it reaches it. shop_id is renamed
                                // to shopId, and uid, seller_id, user_id and userId all become
                                // sellerId. When several of these appear, the last one visited
                                // overwrites the others.
                                if (TextUtils.isEmpty(key)) {
                                    key = null;
                                }
                                else {
                                    if ("shop_id".equals(key)) {
                                        key = "shopId";
                                    }
                                    else if ("uid".equals(key)
                                            || "seller_id".equals(key)
                                            || "user_id".equals(key)
                                            || "userId".equals(key)
                                    ) {
                                        key = "sellerId";
                                    }
                                }

                                kMap.put(key, value);
                            }
                            paramsMap = kMap;
                        }
                        // Each pair is appended as key=value&, and the trailing & is trimmed off.
                        // Values are appended as stored, still encoded as they were in the source
                        // URLs.
                        if (paramsMap != null) {
                            StringBuilder paramsBuilder = new StringBuilder();
                            if (paramsMap.size() > 0) {
                                for (String key : paramsMap.keySet()) {
                                    if (key == null)
                                        break;
                                    if (paramsMap.get(key) != null) {
                                        paramsBuilder.append(key).append("=").append(paramsMap.get(key)).append("&");
                                    }
                                }
                                int paramsBuilderLen = paramsBuilder.length();
                                if (paramsBuilderLen > 0) {
                                    paramsBuilderLen--;
                                    urlParams = paramsBuilder.substring(0, paramsBuilderLen);
                                }
                            }
                        }
                    }

                }

                if (!TextUtils.isEmpty(urlParams)) {
                    sb.append("?");
                    sb.append(urlParams);
                }

                // Only the model's fragment is kept. Content from the origin's fragment reaches
                // the result only as parameters parsed out of it.
                String hash = modelUri.getEncodedFragment();
                if (!TextUtils.isEmpty(hash)) {
                    sb.append("#");
                    sb.append(hash);
                }

                return sb.toString();

            }
            return null;
        }
    }

    /**
     * start is the routing start time in milliseconds used for the cost report. An empty
     * specialShopUrl is recorded as an allWeex alarm failure and causes a fall back to shopUrl.
     */
    static void routeToShop(ShopUrlTransformer shopUrlTransformer,String shopUrl,boolean isJumpLoft,long start,String specialShopUrl){
        if (TextUtils.isEmpty(specialShopUrl)) {
            AppMonitor.Alarm.commitFail("Page_Shop", "allWeex", "-1", "gotooldShop");
            ShopMonitorUtils.reportRouterCoast("oldshop_homePage", start);
        }else{
            AppMonitor.Alarm.commitSuccess("Page_Shop", "allWeex");
            ShopMonitorUtils.reportRouterCoast(isJumpLoft ? "newshop_loft" : "newshop_homePage", start);
        }
        if (!TextUtils.isEmpty(specialShopUrl)) {
            shopUrl = specialShopUrl;
        }
        Log.i("shopintercept", "specialShopURL： " + shopUrl);
        // A normal return happens only when both URLs are empty; any non-empty chosen URL ends in
        // the exception below.
        if (!TextUtils.isEmpty(shopUrl)) {
            TBShopPageType type;
            if (TextUtils.isEmpty(specialShopUrl)) {
                // The page type is "old" or "new" depending on whether a special URL was given,
                // and "loft" or "home" depending on isJumpLoft.
                type = isJumpLoft ? TBShopPageType.SHOP_PAGE_OLD_LOFT:TBShopPageType.SHOP_PAGE_OLD_HOME;
            } else {
                type = isJumpLoft ? TBShopPageType.SHOP_PAGE_NEW_LOFT:TBShopPageType.SHOP_PAGE_NEW_HOME;
            }
            // 不执行跳转，直接抛出异常
            throw new NullPointerException();
        }
    }

}
