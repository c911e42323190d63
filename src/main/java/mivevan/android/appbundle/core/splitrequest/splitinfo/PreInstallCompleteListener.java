/*
 * Completion listener for a pre-install Integer task that only logs an info line under the
 * SplitPreInstallService tag, unless the surgeon hook claims key "1" and receives the listener and
 * task through surgeon$dispatch instead.
 */
package mivevan.android.appbundle.core.splitrequest.splitinfo;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

import mivevan.android.appbundle.core.common.SplitLog;

public class PreInstallCompleteListener implements OnCompleteListener<Integer> {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void onComplete(Task<Integer> task) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1",new Object[]{this,task});
            return;
        }

        SplitLog.info("SplitPreInstallService", "startPreInstall has completed!");
    }
}
