/*
 * Forwards a task's failure or completion to the PrefetchManager singleton under the policy's key.
 * Both policy and task must be assigned before either callback fires.
 */
package mivevan.android.mtop.prefetch;

import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

public class OffLinePrefetchCallback extends FusionCallBack {

    OffLinePrefetchPolicy       policy;
    MTopNetTaskMessage          task;

    @Override
    public void onFailed(FusionMessage fusionMessage) {
        PrefetchManager.getInstance().postTaskFail(policy.getKey());
    }

    @Override
    public void onFinish(FusionMessage fusionMessage) {
        PrefetchManager.getInstance().postFinishTask(policy.getKey(), task, fusionMessage);
    }
}
