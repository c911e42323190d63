/*
 * Builds, signs and runs consult requests for scanned code text. newCall validates the request,
 * maps its code type to server keys, fills device and host fields and signs it, then returns a
 * call object whose execute must run off the main thread. For qrCode requests whose text matches a
 * cache rule, execute answers locally at once and refreshes rules in the background; otherwise it
 * posts synchronously and converts the reply. On a successful reply, both network paths save the
 * returned cache rules into settings and reload them into the one shared ConsultCache.
 */
package com.alipay.scansdk.consult;

import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.alipay.scansdk.comm.AlipayScanSdkLogger;
import com.alipay.scansdk.comm.AlipayScanTaskExecutor;
import com.alipay.scansdk.comm.AuthManager;
import com.alipay.scansdk.comm.CommonUtils;
import com.alipay.scansdk.comm.DeviceInfo;
import com.alipay.scansdk.comm.HostApplication;
import com.alipay.scansdk.comm.SDKSettingsConfig;
import com.alipay.scansdk.consult.net.HttpUtils;

public class CodeConsultService {

    private static final String TAG = "CodeConsultService";

    /**
     * One cache shared by all calls and threads; its matching and reload methods synchronize on
     * this instance.
     */
    private static ConsultCache localConsultCache = new ConsultCache();

    /**
     * Sets paiType and codeType from maType, ignoring case. For example "pdf417" gives lottery and
     * pdf417, "EXPRESS" gives barCode with a null codeType, and HMCODE copies typeName into
     * codeType. Any unlisted type, including null, falls back to qrCode, which makes it eligible
     * for the local cache in execute.
     */
    private static void mappingToRequestKV(CodeConsultRequest request) {
        if (request == null) {
            return ;
        }
        // This starting value is always overwritten by one of the branches below.
        String paiType = "narrow";
        String codeType = null;
        if ("PRODUCT".equalsIgnoreCase(request.maType) ||
                "MEDICINE".equalsIgnoreCase(request.maType) ||
                "EXPRESS".equalsIgnoreCase(request.maType) ||
                "BARCODE".equalsIgnoreCase(request.maType)) {
            paiType = "barCode";
        } else if ("QR".equalsIgnoreCase(request.maType)) {
            paiType = "qrCode";
        } else if ("DM".equalsIgnoreCase(request.maType)) {
            paiType = "lottery";
            codeType = "dm";
        } else if ("PDF417".equalsIgnoreCase(request.maType)) {
            paiType = "lottery";
            codeType = "pdf417";
        } else if ("NARROW".equalsIgnoreCase(request.maType)) {
            paiType = "narrow";
            codeType = "narrow";
        } else if ("HMCODE".equalsIgnoreCase(request.maType)) {
            paiType = "hmCode";
            codeType = request.typeName;
        } else {
            paiType = "qrCode";
        }
        request.paiType = paiType;
        request.codeType = codeType;
    }

    /**
     * Throws on a null request, an empty maText or maType, or a failed host signature check; every
     * check runs before the request is changed, so a rejected request keeps its fields.
     */
    public static CodeConsultCall newCall(CodeConsultRequest request) throws Exception {
        if (request == null) {
            throw new Exception("request is null");
        }
        if (TextUtils.isEmpty(request.maText)) {
            throw new Exception("request maText is null");
        }
        if (TextUtils.isEmpty(request.maType)) {
            throw new Exception("request maType is null");
        }
        if (!AuthManager.checkSign(HostApplication.getInstance().getApplicationContext())) {
            throw new Exception("scanSdk auth failed");
        }

        //映射KEY
        mappingToRequestKV(request);

        request.clientId = DeviceInfo.getInstance().getClientId();
        request.utdid = DeviceInfo.getInstance().getUTDID();
        request.oaid = DeviceInfo.getInstance().getOAID();
        request.hostAppPkgName = HostApplication.getInstance().getPackageName();
        // The product id is also used as the channel.
        request.productChannel = request.productId = SDKSettingsConfig.SDK_PRODUCT_ID;
        request.productVersion = "1.0.0";
        // Brand, model and OS release, in that order, joined with "|".
        request.sceneChannelId = Build.BRAND + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE;
        request.scene = "alipay_scan_sdk";

        // Signed last, after every other field is assigned, so the signature sees the final
        // request; a field changed after this line would not be reflected in sign.
        request.sign = CommonUtils.generateSign(request);

        return new CodeConsultCall(request);
    }

    /**
     * 用于从外部刷新本地的缓存规则
     */
    public static void refreshLocalCachesRule() {
        // Reloads from the saved settings only; no network request is made.
        localConsultCache.refreshExtraCachesRegex();
    }

    /**
     * Wraps one prepared request; each execute repeats the cache lookup or the request.
     */
    public static class CodeConsultCall {

        private CodeConsultRequest request;

        public CodeConsultCall(CodeConsultRequest request) {
            this.request = request;
        }

        /**
         * Posts on the executor and returns at once. The reply only updates the saved cache rules,
         * and a non-200 status or an unsuccessful reply leaves them as they were.
         */
        private void asyncFetchResponseFromHttpServer(final CodeConsultRequest request) {
            AlipayScanTaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    String requestDataString = CommonUtils.generateRequestBodyData(request);
                    AlipayScanSdkLogger.d(TAG, "Http asyncFetchResponseFromHttpServer Cache request: " + requestDataString);
                    Pair<Integer, String> httpPares = HttpUtils.post(requestDataString, request.serverUrl);
                    int statusCode = httpPares.first;
                    String response = httpPares.second;

                    AlipayScanSdkLogger.d(TAG, "Http asyncFetchResponseFromHttpServer Cache response: " + httpPares.toString());
                    if (statusCode == 200) {
                        CodeConsultResponse tmpResponse = CommonUtils.analysisHttpResponse(response);
                        if (tmpResponse != null && tmpResponse.success) {
                            long cacheExpireTime = tmpResponse.cacheExpireTime;
                            String cacheRegex = tmpResponse.cache;

                            // Saved before the reload because refreshExtraCachesRegex reads the
                            // rules back from settings, not from this response.
                            SDKSettingsConfig.save("caches_regex", cacheRegex);
                            SDKSettingsConfig.save("caches_expire_time", String.valueOf(cacheExpireTime));

                            localConsultCache.refreshExtraCachesRegex();
                        }
                    }
                }
            });
        }

        /**
         * Blocks on the HTTP post. A 200 with a non-empty body that parses returns the converted
         * response, whatever its success flag. Any other outcome returns ALIPAY_RPC_ERROR with the
         * HTTP status as consultCode, e.g. a 500 reply gives consultCode 500.
         */
        private CodeConsultResult syncFetchResponseFromHttpServer(final CodeConsultRequest request) {
            String requestDataString = CommonUtils.generateRequestBodyData(request);
            AlipayScanSdkLogger.d(TAG, "Http request :" + requestDataString);
            Pair<Integer, String> httpPares = HttpUtils.post(requestDataString, request.serverUrl);
            int statusCode = httpPares.first;
            String response = httpPares.second;
            AlipayScanSdkLogger.d(TAG, "Http response :" + httpPares.toString());
            if (statusCode == 200 && !TextUtils.isEmpty(response)) {
                final CodeConsultResponse tmpResponse = CommonUtils.analysisHttpResponse(response);
                if (tmpResponse != null) {
                    // 异步保存服务端返回的缓存规则
                    AlipayScanTaskExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            long cacheExpireTime = tmpResponse.cacheExpireTime;
                            String cacheRegex = tmpResponse.cache;
                            // Only a successful reply replaces the saved rules; the result below
                            // is returned without waiting for this save.
                            if (tmpResponse.success) {
                                SDKSettingsConfig.save("caches_regex", cacheRegex);
                                SDKSettingsConfig.save("caches_expire_time", String.valueOf(cacheExpireTime));

                                localConsultCache.refreshExtraCachesRegex();
                            }
                        }
                    });
                    return CodeConsultResponse.createCodeConsultResult(tmpResponse);
                }
            }
            return new CodeConsultResult(null, CodeConsultResult.ConsultStatus.ALIPAY_RPC_ERROR, statusCode);
        }

        /**
         * The thread check runs before the cache lookup, so even a cache hit must be requested
         * from a worker thread.
         */
        public CodeConsultResult execute() {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalStateException("Please run in the sub thread");
            }
            // Relies on paiType already set by newCall; only requests mapped to qrCode are checked
            // against the cache.
            if (!request.disableCache && "qrCode".equalsIgnoreCase(request.paiType) &&
                    localConsultCache.isClientMatch(request.maText)) {
                // buildClientResult returns null only for a null request, so a match here normally
                // yields a result.
                CodeConsultResponse cacheResponse = localConsultCache.buildClientResult(request);
                if (cacheResponse != null) {
                    // Marked before the background post, which reuses this same request object.
                    request.isCache = true;

                    // 再异步调用一次
                    asyncFetchResponseFromHttpServer(request);

                    // Cached answers always report ALIPAY_SUPPORT with the code 100 set by
                    // buildClientResult.
                    return new CodeConsultResult(cacheResponse.alipayRouteScheme,
                            CodeConsultResult.ConsultStatus.ALIPAY_SUPPORT, cacheResponse.resultCode);
                }
            }
            AlipayScanSdkLogger.d(TAG, "syncFetchResponseFromHttpServer begin");
            CodeConsultResult codeConsultResult = syncFetchResponseFromHttpServer(request);
            AlipayScanSdkLogger.d(TAG, "syncFetchResponseFromHttpServer end, result=" + (codeConsultResult == null ? "" : codeConsultResult.toString()));
            return codeConsultResult;
        }
    }
}
