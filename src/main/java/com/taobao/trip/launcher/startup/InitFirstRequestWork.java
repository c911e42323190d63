/*
 * Sends the splash decide request early in launch and briefly blocks the calling thread for its
 * answer. execute skips the request when the network type is 0, 4 or 5, or when the splash cache
 * holds no identifies. Otherwise, if SplashDecideManager is not already enabled, it waits on a
 * latch that FirstRequestCallBack counts down on finish or failure.
 */
package com.taobao.trip.launcher.startup;

import android.content.Context;
import android.util.Log;

import com.taobao.trip.common.util.AppLaunchedCallback;
import com.taobao.trip.splash.splashmama.SplashManager2;
import com.taobao.trip.splash.splashmama.net.SplashDecideManager;
import com.taobao.trip.splash.splashmama.utils.DeviceInfoUtils;

import mivevan.android.context.StaticContext;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class InitFirstRequestWork extends AppLaunchedCallback {


    @Override
    public void execute(Context context) {
        //预请求predict
        int type = DeviceInfoUtils.getNetworkTypeSafely(StaticContext.getContext());
        // Short-circuit order matters: the cache is tested for null before its identifies list is
        // read, and that list for null before its size.
        if (type == 0 || type == 4 || type == 5 || SplashManager2.getInstance().getCacheData() == null || SplashManager2.getInstance().getCacheData().identifies == null || SplashManager2.getInstance().getCacheData().identifies.size() == 0) {
            if (type == 0 || type == 4 || type == 5) {
                Log.d("LaunchInfo-other", "2g/3g/无网络，不预请求predict接口");
            } else {
                Log.d("LaunchInfo-other", "端侧无可用闪屏资源，不预请求predict接口");
            }
            return;
        }
        // When SplashDecideManager is already enabled, no request is sent and execute returns at
        // once.
        if (!SplashDecideManager.getInstance().isEnabled()) {
            CountDownLatch latch = new CountDownLatch(1);
            SplashDecideManager.getInstance().requestDecide(new FirstRequestCallBack(this, latch));
            try {
                // The wait is capped at 300 ms; if no callback has counted down by then, execute
                // returns anyway without knowing whether a reply came.
                latch.await(300, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


}
