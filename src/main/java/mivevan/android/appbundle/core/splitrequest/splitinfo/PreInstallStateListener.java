/*
 * State-update listener whose own body does nothing: a SplitInstallSessionState update is acted on
 * only when the surgeon hook claims key "1" and receives the listener and state through
 * surgeon$dispatch; otherwise the update is dropped.
 */
package mivevan.android.appbundle.core.splitrequest.splitinfo;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;

/**
 * @Description 安装状态监听
 */
public class PreInstallStateListener implements SplitInstallStateUpdatedListener {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void onStateUpdate(SplitInstallSessionState state) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1",new Object[]{this,state});
            return;
        }
    }
}
