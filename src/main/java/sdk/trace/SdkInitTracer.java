/*
 * Times named SDK initialization steps and reports them as one SDK_INIT_TRACE event. setSyncInit
 * stores the sync flag and starts the sdkInit timer; init stops it and passes an InitRunnable to
 * d.j, which calls reportTrace. Timers live in a lazily created, unsynchronized HashMap on one
 * shared instance. Timing calls do nothing unless d.p() returns true.
 */
package sdk.trace;

import android.content.Context;

import com.qumeng.advlib.common.d;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import qm.qm.loader.SdkRequests;

import app.util.StringBuilderFactory2;

public class SdkInitTracer
{

    /**
     * Created on first use; stopTiming checks for null first so it never allocates.
     */
    private Map<String, Timing> timings;

    private boolean syncInit = true;

    public static SdkInitTracer getInstance()
    {
        return SdkInitTracer.InstanceHolder.instance;
    }

    static void reportTrace(SdkInitTracer tracer, Context context)
    {
        final SdkInitTracer checkedTracer = Objects.requireNonNull(tracer);
        Map<String, String> trace = new HashMap<String, String>();
        for (Map.Entry<String, Timing> entry : checkedTracer.getTimings().entrySet()) {
            // Each key becomes opt_ct_ plus the name, with its milliseconds: sdkInit stopped after
            // 350 ms gives opt_ct_sdkInit=350, and a timer never stopped reports 0.
            trace.put(StringBuilderFactory2.newBuilder("opt_ct_").append(entry.getKey()).toString(), String.valueOf(entry.getValue().duration));
        }
        trace.put("opt_isSyncInit", tracer.syncInit ? "1" : "0");
        try {
            // Merged last, so same-named keys override timing entries; failures are ignored so the
            // timings are still sent.
            trace.putAll(SdkRequests.getInitParams());
        } catch (Throwable e) {}
        d.n(context, "SDK_INIT_TRACE", trace);
    }

    private Map<String, Timing> getTimings() {
        if (this.timings == null) {
            this.timings = new HashMap();
        }
        return this.timings;
    }

    public void startTiming(String name)
    {
        if (!d.p()) {
            return;
        }
        // Restarting a name replaces its Timing and discards its earlier duration.
        getTimings().put(name, new Timing());
    }

    public void setSyncInit(boolean syncInit) {
        this.syncInit = syncInit;
        // The flag is stored even when timing is off.
        if (!d.p()) {
            return;
        }
        startTiming("sdkInit");
    }

    public void stopTiming(String name) {
        if (!d.p()) {
            return;
        }

        if ((this.timings == null) || (this.timings.isEmpty())) {
            return;
        }

        Timing timing = getTimings().get(name);
        if (timing == null) {
            return;
        }

        // Stopping twice keeps the later elapsed time.
        timing.duration = (System.currentTimeMillis() - timing.startTime);
    }

    public void init(Context context) {
        if ((!d.p()) || (context == null)) {
            return;
        }

        stopTiming("sdkInit");

        if (d.p())
            d.j(new InitRunnable(this, context));
    }

    public static abstract interface Listener
    {
    }

    private static final class InstanceHolder
    {
        /**
         * Built on the first getInstance call, thread-safely through class initialization.
         */
        private static final SdkInitTracer instance = new SdkInitTracer();
    }

    private static class Timing
    {
        private long startTime = System.currentTimeMillis();
        private long duration;
    }
}
