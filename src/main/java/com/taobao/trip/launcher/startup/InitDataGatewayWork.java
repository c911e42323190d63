/*
 * At launch, asks DataGateway to fetch its remote config, but only in the process whose name
 * equals the package name. The process check itself can be replaced through hook key "2", whose
 * dispatched result must be a Boolean.
 */
package com.taobao.trip.launcher.startup;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.android.datagateway.DataGateway;
import com.taobao.trip.common.util.AppLaunchedCallback;
import com.taobao.trip.utils.LauncherUtil;

public class InitDataGatewayWork extends AppLaunchedCallback {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void execute(final Context context) {
        if (!InstrumentAPI.support($surgeonFlag, "1")) {
            // Only the main process fetches the gateway config
            if (InstrumentAPI.support($surgeonFlag, "2")
                    ? ((Boolean) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, context})).booleanValue()
                    : TextUtils.equals(context.getPackageName(), LauncherUtil.getProcessName(context))) {
                // Other processes skip the fetch entirely; a null process name never equals the
                // package name, so it also skips it.
                DataGateway.getInstance().getOrangeConfig();
            }
        } else {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context});
        }
    }
}
