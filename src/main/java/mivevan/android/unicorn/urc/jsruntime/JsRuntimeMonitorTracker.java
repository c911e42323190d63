package mivevan.android.unicorn.urc.jsruntime;

import com.zenvelix.android.jscontext.TripJSIException;
import com.zenvelix.android.jscontext.tracker.DefaultMonitorTracker;

import mivevan.android.unicorn.urc.URCLogger;

/**
 * Failures of the background JS runtime: logged under the resource cache's log, then committed
 * as JS context errors like any other caller's.
 */
public class JsRuntimeMonitorTracker extends DefaultMonitorTracker {

    @Override
    public void jsContextFailCommit(TripJSIException exception) {
        if (exception != null) {
            URCLogger.getLogger().e("JsRuntime", "js context failed: %s %s", exception.getCallMethod(), exception.getErrorMsg());
        }
        super.jsContextFailCommit(exception);
    }
}
