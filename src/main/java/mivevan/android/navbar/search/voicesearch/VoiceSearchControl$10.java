package mivevan.android.navbar.search.voicesearch;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class VoiceSearchControl$10 implements Runnable {
    private static transient ISurgeon $surgeonFlag;
    VoiceSearchControl control;

    @Override
    public void run() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        // Order matters: stop recognition, drop any pending searchText, then hide the overlay.
        control.asrUtils.stop();
        control.searchText = null;
        control.hide();
    }
}
