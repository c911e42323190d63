/*
 * Forwards raw commit calls unchanged to UserTrackUtils.commitEvent unless the key "1" dispatch
 * takes them; the class holds no TrackContext.
 */
package mivevan.android.tracker.impl;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.auto.service.AutoService;

import mivevan.android.tracker.UserTrackUtils;
import mivevan.android.tracker.api.CustomTracker;
import mivevan.android.tracker.api.TrackContext;

import java.util.Map;

@AutoService(CustomTracker.class)
public class UTCustomTracker implements CustomTracker {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void trackOriginalCommitEvent(String param1, int param2, String param3, String param4, String param5, Map<String, String> param6) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, param1, param2, param3, param4, param5, param6});
        } else {
            UserTrackUtils.commitEvent(param1, param2, param3, param4, param5, param6);
        }
    }

    /**
     * The context reaches only the key "2" dispatch; otherwise the call has no effect.
     */
    @Override
    public void setTrackContext(TrackContext param) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, param});
        }
    }
}
