package com.taobao.trip.splash.splashmama.net;

import android.os.SystemClock;

import com.taobao.trip.splash.splashmama.SplashManager2;
import com.taobao.trip.splash.splashmama.file.SplashSharedPreferences;
import com.taobao.trip.splash.splashmama.model.SplashDecideModel;
import com.taobao.trip.splash.splashmama.utils.SplashDiyEventUtils;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

/**
 * Builds the same decide request as requestDecide, timing it on the uptime clock.
 */
public class SplashDecideManager$2 implements Runnable {
    public void run() {
        long startTime = SystemClock.uptimeMillis();

        RequestCRMDecideSplashNet.Request request = new RequestCRMDecideSplashNet.Request();
        request.deviceUid = UniApi.getUserCenter().getOldUserId();
        // The strategy list comes from the identifiers of the current cache.
        request.strategyList = SplashManager2.getInstance().getCacheData().getIdentifies();

        String oaid = SplashSharedPreferences.getOaid();
        //上传oaid
        request.extParams = SplashDeviceGen.getInstance().getDeviceData(oaid);

        FusionMessage message = new SplashDecideManager$2$1(this, request, RequestCRMDecideSplashNet.Response.class);

        message.setFusionCallBack(new FusionCallBack() {
            @Override
            public void onFailed(FusionMessage message) {
                super.onFailed(message);
                // Duration is tracked before the result is handled.
                SplashDiyEventUtils.trackRequestPredictTime(SystemClock.uptimeMillis() - startTime);
                UniApi.getLogger().e("Splash", message.getErrorMsg());
                SplashDecideManager.handleDecideFailure(null, null, message.getErrorDesp());
                throw null;
            }

            @Override
            public void onFinish(FusionMessage message) {
                super.onFinish(message);
                SplashDiyEventUtils.trackRequestPredictTime(SystemClock.uptimeMillis() - startTime);
                SplashDecideManager.handleDecideResult(null, null, (SplashDecideModel) message.getResponseData());
                throw null;
            }
        });
        FusionBus.getInstance(StaticContext.getContext()).sendMessage(message);
    }
}
