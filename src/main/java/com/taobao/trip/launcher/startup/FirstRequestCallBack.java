/*
 * Bridges an asynchronous fusion request back to a thread waiting on a CountDownLatch. onFailed
 * and onFinish each log the response data as JSON, run the base handling, then count the latch
 * down, while onStart and onProgress only log.
 */
package com.taobao.trip.launcher.startup;

import android.util.Log;

import com.alibaba.fastjson.JSON;

import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;

import java.util.concurrent.CountDownLatch;

public class FirstRequestCallBack extends FusionCallBack {
    final CountDownLatch latch;

    FirstRequestCallBack(InitFirstRequestWork work, CountDownLatch latch) {
        super();
        this.latch = latch;
    }

    @Override
    public void onFailed(FusionMessage message) {
        Log.d("FNet", "[InitFirstRequestWork-Failed]response: " + JSON.toJSONString(message.getResponseData()));
        super.onFailed(message);
        // Counting down after a failure releases the thread waiting in InitFirstRequestWork at
        // once, so it does not sit out its full timeout when the request fails.
        latch.countDown();
    }

    @Override
    public void onFinish(FusionMessage message) {
        Log.e("LaunchInfo-other", "the first request done!");
        Log.d("FNet", "[InitFirstRequestWork-Success]response: " + JSON.toJSONString(message.getResponseData()));
        super.onFinish(message);
        latch.countDown();
    }

    @Override
    public void onProgress(FusionMessage message) {
        Log.d("FNet", "[InitFirstRequestWork-onProgress]" + JSON.toJSONString(message.getResponseData()));
    }

    @Override
    public void onStart() {
        Log.d("FNet", "[InitFirstRequestWork-OnStart]InitFirstRequestWork");
    }
}
