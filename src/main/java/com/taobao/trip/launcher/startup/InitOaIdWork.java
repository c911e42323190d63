/*
 * Adds the OAID from EnvironUtils as the "oaid" global header on the Mtop instance under
 * InitMTopTask.MTOP_INSTANCE_ID, the same id InitMTopTask configures.
 */
package com.taobao.trip.launcher.startup;

import android.content.Context;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.util.AppLaunchedCallback;

import mivevan.android.appcompat.utils.EnvironUtils;
import mivevan.android.uniapi.UniApi;

import mtopsdk.mtop.intf.Mtop;

public class InitOaIdWork extends AppLaunchedCallback {
    private static transient ISurgeon $surgeonFlag;

    @Override // com.taobao.trip.common.util.AppLaunchedCallback
    public void execute(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        // Any Throwable from reading the OAID or reaching the Mtop config is logged and swallowed.
        // A failure leaves the header unset and does not reach the caller.
        try {
            String oaid = EnvironUtils.getOaid();
            Mtop.instance(InitMTopTask.MTOP_INSTANCE_ID, context).getMtopConfig().mtopGlobalHeaders.put("oaid", oaid);
        } catch (Throwable th) {
            UniApi.getLogger().e("InitOaIdWork", th);
        }
    }
}
