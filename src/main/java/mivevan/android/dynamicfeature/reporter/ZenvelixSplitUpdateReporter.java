/*
 * Extends the default split update reporter without behaviour of its own. Each of the three
 * overrides either hands the call to surgeon$dispatch, when InstrumentAPI supports its id, or
 * passes the same arguments to the superclass.
 */
package mivevan.android.dynamicfeature.reporter;

import android.content.Context;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.appbundle.core.splitreport.DefaultSplitUpdateReporter;

import java.util.List;

public class ZenvelixSplitUpdateReporter extends DefaultSplitUpdateReporter {
    private static transient ISurgeon $surgeonFlag;

    public ZenvelixSplitUpdateReporter(Context context) {
        super(context);
    }

    @Override
    public void onUpdateFailed(String appVersion, String updatePayload, int failCount) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            // failCount is boxed into an Integer because surgeon$dispatch takes an Object array.
            surgeon.surgeon$dispatch("2", new Object[]{this, appVersion, updatePayload, Integer.valueOf(failCount)});
        } else {
            super.onUpdateFailed(appVersion, updatePayload, failCount);
        }
    }

    @Override
    public void onUpdateOk(String data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, data});
        } else {
            super.onUpdateOk(data);
        }
    }

    @Override
    public void onUpdateSplitsFailed(final String appVersion, final String uniqueDeviceId, final List<String> failedSplitNames) {
        ISurgeon surgeon = $surgeonFlag;
        // Returning after the dispatch skips the superclass, the same outcome the other two
        // overrides reach with if/else.
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, appVersion, uniqueDeviceId, failedSplitNames});
            return;
        }
        super.onUpdateSplitsFailed(appVersion, uniqueDeviceId, failedSplitNames);
    }
}
