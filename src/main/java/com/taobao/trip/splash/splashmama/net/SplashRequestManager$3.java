package com.taobao.trip.splash.splashmama.net;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.splash.splashmama.SplashManager2;
import com.taobao.trip.splash.splashmama.base.SplashRunnableManager;
import com.taobao.trip.splash.splashmama.model.SplashItem2;
import com.taobao.trip.splash.splashmama.model.SplashNetModel;
import com.taobao.trip.splash.splashmama.utils.SplashDiyEventUtils;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

import java.util.List;

/**
 * Sends the splash request with current device data. On finish, expired files, new creatives and
 * seat handling are processed on the download executor, not on the callback.
 */
public class SplashRequestManager$3 implements Runnable {
    private static transient ISurgeon $surgeonFlag;
    SplashRequestManager requestManager;

    public void run() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        RequestCRMSplashNet.Request request = new RequestCRMSplashNet.Request();
        // getDeviceData refreshes network, carrier and oaid on each request. The oaid may still be
        // null if it has not been read yet.
        request.extParams = SplashDeviceGen.getInstance().getDeviceData(this.requestManager.oaid);
        request.source = "181.11187363.0.0";
        FusionMessage message = new SplashRequestManager$3$1(this, request, RequestCRMSplashNet.Response.class);
        message.setFusionCallBack(new FusionCallBack() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onFailed(FusionMessage failedMessage) {
                if (InstrumentAPI.support($surgeonFlag, "2")) {
                    $surgeonFlag.surgeon$dispatch("2", new Object[]{this, failedMessage});
                    return;
                }
                // Both the failure and the finish path clear requesting, so a later request can
                // start.
                super.onFailed(failedMessage);
                UniApi.c().e("Splash", failedMessage.getErrorMsg());
                SplashDiyEventUtils.trackRequestFailed(failedMessage.getErrorMsg());
                SplashRequestManager$3.this.requestManager.requesting = false;
            }

            @Override
            public void onFinish(FusionMessage finishedMessage) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, finishedMessage});
                    return;
                }
                super.onFinish(finishedMessage);
                // Can be null. The helpers below then return null or do nothing, and saveSeatBean
                // receives a null seat.
                final SplashNetModel netModel = (SplashNetModel) finishedMessage.getResponseData();
                SplashRunnableManager.executeDownload(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    public void run() {
                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                            return;
                        }
                        try {
                            // Expired urls are collected first, which also strips the response's
                            // bids from the shared cache map. New creatives are queued before old
                            // files are deleted. Any error is logged and skips the remaining
                            // steps.
                            List expireResList = SplashRequestManager.collectExpiredUrls(SplashRequestManager$3.this.requestManager, netModel);
                            SplashItem2.SeatBean seatBean = SplashRequestManager.getFirstSeat(SplashRequestManager$3.this.requestManager, netModel);
                            SplashRequestManager.downloadCreatives(SplashRequestManager$3.this.requestManager, seatBean);
                            SplashRequestManager.deleteResources(SplashRequestManager$3.this.requestManager, expireResList);
                            SplashManager2.getInstance().saveSeatBean(seatBean);
                        } catch (Throwable t) {
                            UniApi.c().e("Splash", t);
                        }
                    }
                });
                // Cleared as soon as the follow-up work is queued, before it has run.
                SplashRequestManager$3.this.requestManager.requesting = false;
            }
        });
        FusionBus.b(StaticContext.c()).d(message);
    }
}
