/*
 * At app launch, requests the native library group "base" from SolidServer and, when the listener
 * sees that group reach LOADED, collects device info with the launch context. execute builds the
 * request and registers the listener in one step; the listener keeps the context for the later
 * callback.
 */
package com.taobao.trip.train;

import android.content.Context;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.util.AppLaunchedCallback;
import com.taobao.trip.train.utils.Utils;
import com.youku.arch.solid.SolidServer;
import com.youku.arch.solid.Status;
import com.youku.arch.solid.lifecycle.OnSoGroupStatusChangeListener;
import com.youku.arch.solid.lifecycle.SolidRequest;
import com.youku.arch.solid.lifecycle.SolidResponse;

public class InitTripTrain extends AppLaunchedCallback {
    static final String BASE_KEY = "base";
    private static transient ISurgeon $surgeonFlag;

    /**
     * Keeps the context passed to execute so the status callback, which arrives later, can hand it
     * to Utils.collectDeviceInfo.
     */
    class SoGroupLoadedListener implements OnSoGroupStatusChangeListener {
        private static transient ISurgeon $surgeonFlag;
        final Context context;

        SoGroupLoadedListener(Context context) {
            this.context = context;
        }

        @Override
        public void onStatusChange(SolidResponse solidResponse) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                iSurgeon.surgeon$dispatch("1", new Object[]{this, solidResponse});
            } else if (solidResponse.status == Status.LOADED) {
                Utils.collectDeviceInfo(this.context);
            }
        }
    }

    @Override
    public void execute(Context context) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        Log.d("InitTripTrain", "excute");
        SolidRequest solidRequest = new SolidRequest();
        solidRequest.groupName = BASE_KEY;
        SolidServer.requestSoGroup(solidRequest, new SoGroupLoadedListener(context));
    }
}
