/*
 * Fetches the AB test buckets of the "client_launch" group after the app reports that it has
 * launched, and stores the result in the CheckBucketCache singleton that CheckBucketManager reads
 * later. execute posts a Runnable to the main looper with a 500 ms delay. The Runnable builds an
 * ABTestNet.Request, wraps it in an MTopNetTaskMessage and attaches a FusionCallBack whose
 * onFinish replaces the cached bucket list. Every method, including those of the anonymous
 * classes, first checks its own $surgeonFlag for an id. When that id is supported, it passes its
 * arguments to surgeon$dispatch and skips its own body.
 */
package com.taobao.trip.commonbusiness.abtest;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.util.AppLaunchedCallback;

import mivevan.android.appcompat.utils.VersionUtils;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

public class ABTestLaunchedReceiver extends AppLaunchedCallback {
    private static transient ISurgeon $surgeonFlag;
    final String TAG = ABTestLaunchedReceiver.class.getName();

    @Override
    public void execute(final Context context) {
        // When the surgeon supports id "1", the dispatched call replaces the whole launch fetch.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1",
                    new Object[]{this, context});
            return;
        }
        try {
            ISurgeon surgeon1 = $surgeonFlag;
            // A second check, with id "2", sits inside the try. If it is supported, the dispatched
            // call runs instead of scheduling the request, and any exception it throws is logged
            // rather than propagated.
            if (InstrumentAPI.support(surgeon1, "2")) {
                surgeon1.surgeon$dispatch("2",
                        new Object[]{this, context});
            } else {
                // Posting to the main looper makes the request start on the main thread 500 ms
                // after execute, whichever thread called execute.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    // Each anonymous class has its own flag, so its ids are separate from those of
                    // the enclosing class.
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch(
                                "1",
                                new Object[]{this});
                            return;
                        }
                        try {
                            // abtestCode stays null here, unlike in
                            // CheckBucketManager.getBucketBeanAsync, which sets it to one code.
                            ABTestNet.Request request = new ABTestNet.Request();
                            request.appName = "qua_common";
                            request.clientType = "Android";
                            request.abtestGroup = "client_launch";
                            request.clientVersion = VersionUtils.c(context);

                            // Response.class gives the type the response data is expected in, and
                            // onFinish casts getResponseData back to it.
                            FusionMessage msg = new MTopNetTaskMessage<>(request, ABTestNet.Response.class);

                            msg.setFusionCallBack(new FusionCallBack() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void onFailed(FusionMessage reqMsg) {
                                    ISurgeon surgeon = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon, "1")) {
                                        surgeon.surgeon$dispatch(
                                            "1",
                                            new Object[]{this, reqMsg});
                                        return;
                                    }
                                    // A failure leaves the cache untouched, so the earlier list,
                                    // or null, stays in place.
                                    super.onFailed(reqMsg);
                                }

                                @Override
                                public void onFinish(FusionMessage reqMsg) {
                                    ISurgeon surgeon = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon, "2")) {
                                        surgeon.surgeon$dispatch(
                                            "2",
                                            new Object[]{this, reqMsg});
                                        return;
                                    }
                                    try {
                                        // A response with null data leaves the cache as it was.
                                        // Otherwise the whole BucketListData replaces the cached
                                        // one and is not merged with it. A failed cast is caught
                                        // and logged below.
                                        ABTestNet.Response response = (ABTestNet.Response) reqMsg.getResponseData();
                                        if (response != null && response.getData() != null) {
                                            CheckBucketCache.getInstance().setBucketListData(response.getData());
                                        }
                                    } catch (Exception e) {
                                        UniApi.c().e(TAG, e.getMessage());
                                    }
                                }

                                @Override
                                public void onStart() {
                                    ISurgeon surgeon = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon, "3")) {
                                        surgeon.surgeon$dispatch("3", new Object[]{this});
                                        return;
                                    }
                                    super.onStart();
                                }
                            });
                            FusionBus fusionBus = FusionBus.b(context);
                            fusionBus.d(msg);
                        } catch (Exception e) {
                            UniApi.c().e(TAG, e.getMessage());
                        }
                    }
                }, 500);
            }
        } catch (Exception e) {
            UniApi.c().e(TAG, e.getMessage());
        }
    }
}
