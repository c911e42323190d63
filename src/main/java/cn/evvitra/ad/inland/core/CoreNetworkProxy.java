/*
 * Starts the ad-config request. It builds the request parameters from the app id and key, then
 * hands them to HttpRequestUtil.getData along with a ConfigResponseCallback that wraps the
 * caller's listener and the same parameters.
 */
package cn.evvitra.ad.inland.core;

import android.util.Log;

import cn.evvitra.ad.inland.base.network.ok.HttpRequestUtil;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;
import cn.evvitra.ad.inland.core.init.AppConfigInitListener;

/**
 * 内核广告网络请求代理
 */
public final class CoreNetworkProxy {

    /**
     * 获取 Config 广告配置
     */
    public static void requestAdConfig(String appId, String appKey, AppConfigInitListener appConfigInitListener) {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraCoreNetWorkProxy getAdData: ");
            }
            EvvitraSDkManager.getInstance().isSdkDebug();
            if (LogEvvitra.isSdkOpenLog) {
                Log.println(Log.ERROR, " MyApplication ", "  --- ad  init  http -- -------");
            }
            // The string is built once so the same value goes to the request and to the callback.
            String parameterJson = RequestParamBuilder.buildRequestParams(appId, appKey);
            if (LogEvvitra.isSdkOpenLog) {
                Log.println(Log.ERROR, " MyApplication ", "  --- ad  init http getParameterJson -- -------");
            }
            HttpRequestUtil.getData("https://ads-config.example/api/v2/config", parameterJson, new ConfigResponseCallback(appConfigInitListener, parameterJson));
        } catch (Throwable e) {
            // Any throwable is reported here and not rethrown, so on this path the listener is
            // never called by this method.
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }
}
