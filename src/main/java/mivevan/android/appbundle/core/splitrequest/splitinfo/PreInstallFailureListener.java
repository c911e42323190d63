/*
 * Failure listener that logs an error under the SplitPreInstallService tag; the exception itself
 * is neither logged nor rethrown, and when the surgeon hook claims key "1" the listener and
 * exception go to surgeon$dispatch instead.
 */
package mivevan.android.appbundle.core.splitrequest.splitinfo;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.android.play.core.tasks.OnFailureListener;

import mivevan.android.appbundle.core.common.SplitLog;

/***
 * 安装状态失败
 */
public class PreInstallFailureListener implements OnFailureListener {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void onFailure(Exception e) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1",new Object[]{this,e});
            return;
        }

        SplitLog.error("SplitPreInstallService", "startPreInstall on failure!");
    }
}
