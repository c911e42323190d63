/*
 * Initialises the message manager singleton through initSolid when execute is called with the
 * application context, unless the ISurgeon hook takes the call.
 */
package com.taobao.trip.wangxin;

import android.content.Context;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.util.AppLaunchedCallback;
import com.taobao.trip.wangxin.mpMessage.core.MpMessageManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class WangXinInit extends AppLaunchedCallback {
    private static transient ISurgeon $surgeonFlag;
    public static AtomicBoolean mInit = new AtomicBoolean(false);

    @Override
    public void execute(Context applicationContext) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, applicationContext});
        } else {
            MpMessageManager.getInstance().initSolid();
        }
    }
}
