/*
 * Wraps one experiment activate group in a Runnable so it can be run on any thread or executor;
 * the constructor fixes the group and a mode, and run passes the group to k on the object reached
 * through ABContext.j().n().
 */
package app.util;

import com.alibaba.ut.abtest.internal.ABContext;
import com.alibaba.ut.abtest.internal.bucketing.model.ExperimentActivateGroup;

public final class ActivateGroupRunnable implements Runnable {
    public final int mode;
    public final ExperimentActivateGroup group;

    public ActivateGroupRunnable(ExperimentActivateGroup group, int mode) {
        this.mode = mode;
        this.group = group;
    }

    @Override
    public final void run() {
        // Every mode, including values outside 0 to 2, makes the same call.
        switch (this.mode) {
            case 0:
                final ExperimentActivateGroup group = this.group;
                ABContext.j().n().k(group);
                return;
            case 1:
                final ExperimentActivateGroup group2 = this.group;
                ABContext.j().n().k(group2);
                return;
            case 2:
                final ExperimentActivateGroup group3 = this.group;
                ABContext.j().n().k(group3);
                return;
            default:
                final ExperimentActivateGroup group4 = this.group;
                ABContext.j().n().k(group4);
        }
    }
}
