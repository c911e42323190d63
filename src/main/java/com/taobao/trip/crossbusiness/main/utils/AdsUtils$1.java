package com.taobao.trip.crossbusiness.main.utils;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.alimama.AlimamaDeviceGenerator;
import com.taobao.trip.commonbusiness.alimama.model.AlimamaDeviceData;

// Loads the device data and requests ads on the main thread.
public final class AdsUtils$1 implements Runnable {
    private static transient ISurgeon $surgeonFlag;

    @Override public void run() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        // Device data is read on the calling thread; only the request moves to the main thread.
        final AlimamaDeviceData deviceData = AlimamaDeviceGenerator.getInstance().get();
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler handler = new Handler(Looper.getMainLooper());
            // postAtFrontOfQueue runs the request ahead of messages already waiting on the main
            // looper.
            handler.postAtFrontOfQueue(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override public void run() {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "1")) {
                        innerSurgeon.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    AdsUtils.requestAds(deviceData, null);
                }
            });
        } else {
            // Already on the main thread, so the request is made directly.
            AdsUtils.requestAds(deviceData, null);
        }
    }
}
