/*
 * Runs on the main looper, posted by InitAccsTask.handleBindApp with a 2000 ms delay after each
 * bind result. It reports that bind's error code together with whether an activity is in the
 * foreground at that moment. Any throwable is logged rather than allowed to reach the looper.
 */
package mivevan.android.accs;

import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.context.RunningPageStack;
import mivevan.android.getit.GetIt;
import mivevan.android.logger.Logger;

public class BindAppReportRunnable implements Runnable {
    // Hotpatch hook, filled in at runtime
    private static transient ISurgeon $surgeonFlag;
    final InitAccsTask task;
    final int errorCode;

    @Override public void run() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        try {
            // The foreground state is sampled when the runnable runs, about two seconds after the
            // bind result, not when the result arrived.
            boolean isForground = RunningPageStack.hasForegroundActivity();
            InitAccsTask.reportBindStat(task, errorCode, isForground);
            Log.e("accs", String.format("isForground %b, errorCode %d", isForground, errorCode));
        } catch (Throwable t) {
            GetIt.get(Logger.class).e("accs", "exception==" + t.toString());
        }
    }

    BindAppReportRunnable(InitAccsTask task, int errorCode) {
        this.task = task;
        this.errorCode = errorCode;
    }
}
