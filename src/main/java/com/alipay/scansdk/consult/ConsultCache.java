/*
 * Decides whether scanned text can be answered locally and, if so, builds the route scheme without
 * a network call. Text is tested against two built-in patterns plus server-supplied ones, the
 * latter only before their saved expiry time. Server patterns live in static state, reloaded from
 * settings by refreshExtraCachesRegex; matching and reloading synchronize on the instance, so
 * callers are serialized only when they share one ConsultCache.
 */
package com.alipay.scansdk.consult;

import android.net.Uri;
import android.text.TextUtils;

import com.alipay.scansdk.comm.AlipayScanSdkLogger;
import com.alipay.scansdk.comm.SDKSettingsConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConsultCache {
    private static final String TAG = "ConsultCache";

    /**
     * The placeholders KEY1 and KEY2 are replaced by the URI-encoded code text and the product id.
     */
    private static final String SCHEME_FORMAT = "alipays://platformapi/startapp?appId=10000007&actionType=route&qrcode={{KEY1}}&sourceId={{KEY2}}";

    private static final List<String> LOCAL_CACHES_REGS = new ArrayList<>();//本地的缓存规则
    static {
        // Both patterns are anchored and used with matches(), so the whole text must fit; the
        // second covers the all-uppercase form because matching is case-sensitive.
        LOCAL_CACHES_REGS.add("^https?://qr\\.alipay\\.com/(.*)(\\?.*)?$");
        LOCAL_CACHES_REGS.add("^HTTPS?://QR\\.ALIPAY\\.COM/(.*)(\\?.*)?$");
    }

    /**
     * Milliseconds since the epoch; 0 means extra patterns are ignored until a reload stores a
     * later time.
     */
    private static long extraCachesExpireTime = 0;
    private static List<String> EXTRA_CACHES_REGS = new ArrayList<>();

    /**
     * 构造 绕路scheme
     */
    private String parseSchemeParams(final String qrCode, final String maType, final String typeName) {
        // Uri.encode escapes reserved characters so the code text cannot break the query, e.g.
        // "a&b" becomes "a%26b".
        final String alipayRouteScheme = SCHEME_FORMAT
                .replace("{{KEY1}}", Uri.encode(qrCode))
                .replace("{{KEY2}}", SDKSettingsConfig.SDK_PRODUCT_ID);
        String scheme = alipayRouteScheme;

        if (!TextUtils.isEmpty(maType)) {
            scheme += "&scanType=" + maType;
        }

        // With maType "QR" and typeName "x" the scheme gains "&scanType=QR&extInfo=" followed by
        // the encoded JSON {"typeName":"x"}; a JSON failure is logged and the scheme is returned
        // without extInfo.
        if (!TextUtils.isEmpty(typeName)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("typeName", typeName);
                scheme += "&extInfo=" + Uri.encode(jsonObject.toString());
            } catch (Throwable e) {
                AlipayScanSdkLogger.e(TAG, "parseSchemeParams error:" + e.getMessage());
            }
        }

        return scheme;
    }

    /**
     * Produces a fixed successful response with code 100, no risk and empty cache fields, so a
     * cache hit carries no new server rules.
     */
    public CodeConsultResponse buildClientResult(final CodeConsultRequest request) {
        if (request != null) {
            CodeConsultResponse response = new CodeConsultResponse();
            response.alipayRouteScheme = parseSchemeParams(request.maText, request.maType, request.typeName);
            response.success = true;
            response.resultCode = 100;
            response.routeSupport = true;
            response.routeHasRisk = false;
            response.memo = "";
            response.cacheExpireTime = 0;
            response.cache = "";
            return response;
        }
        return null;
    }

    /**
     * Copies the lists into a fresh list on each call and compiles every pattern anew; an invalid
     * pattern is logged and skipped, and the first match ends the loop.
     */
    public synchronized boolean isClientMatch(final String qrCode) {
        boolean isMatch = false;
        List<String> regs = new ArrayList<>();

        regs.addAll(LOCAL_CACHES_REGS);
        if (System.currentTimeMillis() < extraCachesExpireTime) {
            regs.addAll(EXTRA_CACHES_REGS);
        }

        for (int i = 0; i < regs.size(); i++) {
            String reg = regs.get(i);
            try {
                isMatch = Pattern.compile(reg).matcher(qrCode).matches();
            } catch (PatternSyntaxException e) {
                AlipayScanSdkLogger.e(TAG, "isClientMatch error:" + e.getMessage());
            }
            if (isMatch) {
                break;
            }
        }

        return isMatch;
    }

    public synchronized void refreshExtraCachesRegex() {
        // A missing expiry value makes parseLong throw, which is caught, so the current rules stay
        // unchanged.
        String cachesExpireTime = SDKSettingsConfig.get("caches_expire_time");
        String cachesRegex = SDKSettingsConfig.get("caches_regex");

        try {
           refreshExtraCachesRegex(Long.parseLong(cachesExpireTime), cachesRegex);
        } catch (Throwable e) {
            AlipayScanSdkLogger.e(TAG, "refreshExtraCachesRegex error:" + e.getMessage());
        }
    }

    /**
     * Expects a JSON array of objects; only objects whose maType equals "qrCode" ignoring case
     * contribute, and empty or duplicate patterns are dropped. E.g.
     * [{"maType":"QR","regex":["a"]}] adds nothing, while [{"maType":"qrcode","regex":["a","a"]}]
     * adds "a" once.
     */
    private void refreshExtraCachesRegex(long expireTime, final String regexString) {
        try {
            // Cleared first, so a reload replaces the list instead of appending; a JSON error
            // partway keeps only the entries added before it.
            EXTRA_CACHES_REGS.clear();

            if (!TextUtils.isEmpty(regexString)) {
                JSONArray jsonArray = new JSONArray(regexString);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        if (jsonObject == null) {
                            continue;
                        }

                        String maType = jsonObject.optString("maType");
                        if (!TextUtils.isEmpty(maType) && "qrCode".equalsIgnoreCase(maType)) {
                            JSONArray subRegex = jsonObject.getJSONArray("regex");
                            if (subRegex != null) {
                                if (subRegex.length() > 0) {
                                    for (int j = 0; j < subRegex.length(); j++) {
                                        String regex = subRegex.getString(j);
                                        if (!TextUtils.isEmpty(regex) && !EXTRA_CACHES_REGS.contains(regex)) {
                                            EXTRA_CACHES_REGS.add(regex);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            AlipayScanSdkLogger.e(TAG, "refreshExtraCachesRegex error:" + e.getMessage());
        }

        // Set even after a JSON error, so the expiry always follows the saved value.
        ConsultCache.extraCachesExpireTime = expireTime;
    }
}
