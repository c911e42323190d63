/*
 * Runnable that logs a pointer value and an argument under the tag Decider, then hands both to
 * FBTemplateDecider.nativeCallDeployCoreFuncPtr.
 */
package app.util;

import com.flybird.deploy.FBTemplateDecider;
import com.flybird.support.utility.LogUtils;

import java.util.Map;

public final class DeployCoreRunnable implements Runnable {
    public final long ptr;
    public final long arg;

    public DeployCoreRunnable(long ptr, long arg) {
        this.ptr = ptr;
        this.arg = arg;
    }

    @Override
    public final void run() {
        final long ptr = this.ptr;
        final long arg = this.arg;
        Map<String, FBTemplateDecider> deciders = FBTemplateDecider.e;
        // Logging comes first, so both values are recorded before control passes to native code.
        LogUtils.d("Decider", LongStringBuilder.buildString("dispatchCoreTak: 2 ", ptr, ", ").append(arg).toString(), null);
        FBTemplateDecider.nativeCallDeployCoreFuncPtr(ptr, arg);
    }
}
