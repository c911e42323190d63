/*
 * Success listener that logs an info line under the SplitPreInstallService tag; when the surgeon
 * hook claims key "1", the listener and the raw result object go to surgeon$dispatch instead and
 * nothing is logged.
 */
package mivevan.android.appbundle.core.splitrequest.splitinfo;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.android.play.core.tasks.OnSuccessListener;

import mivevan.android.appbundle.core.common.SplitLog;

/**
 * 安装状态监听,
 */
public class PreInstallSuccessListener implements OnSuccessListener {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void onSuccess(Object o) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1",new Object[]{this,o});
            return;
        }

        SplitLog.info("SplitPreInstallService", "startPreInstall has success!");
    }
}
