/*
 * Launch callback that starts safe parameter collection through SafeParamCollectUtil.startCollect
 * with the given context, unless the static hook handles the call under key "1" instead.
 */
package com.taobao.trip.launcher.startup;

import android.content.Context;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.util.AppLaunchedCallback;
import com.taobao.trip.utils.SafeParamCollectUtil;

public class InitSafeParamUploadWork extends AppLaunchedCallback {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void execute(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        SafeParamCollectUtil.startCollect(context);
    }
}
