/*
 * Completion listener for the session-state query started by DefaultInstallFailureListener. When
 * task.f() returns true, it cancels each session whose status() equals 2 through the owner's
 * installManager. The completion of each cancellation, successful or not, calls
 * owner.retryInstall, so several such sessions lead to several retries and none leads to no retry.
 */
package mivevan.android.appbundle.installer;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

import java.util.List;

public class RetrySessionListener implements OnCompleteListener<List<SplitInstallSessionState>> {
    private static transient ISurgeon $surgeonFlag;
    /**
     * The owner supplies both the manager used to cancel and the retry action.
     */
    final DefaultInstallFailureListener owner;
    RetrySessionListener(DefaultInstallFailureListener owner){
        this.owner = owner;
    }

    @Override
    public void onComplete(Task<List<SplitInstallSessionState>> task) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1",new Object[]{this,task});
            return;
        }

        if (task.f()) {
            // getResult is read only behind the task.f() check.
            for (SplitInstallSessionState state : task.getResult()) {
                if (state.status() == 2) {
                    owner.installManager.cancelInstall(state.sessionId()).addOnCompleteListener(new OnCompleteListener<Void>() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onComplete(Task<Void> task) {
                            if (InstrumentAPI.support($surgeonFlag, "1")) {
                                $surgeonFlag.surgeon$dispatch("1",new Object[]{this,task});
                                return;
                            }

                            //then reinstall
                            owner.retryInstall();
                        }
                    });
                }
            }
        }
    }
}
