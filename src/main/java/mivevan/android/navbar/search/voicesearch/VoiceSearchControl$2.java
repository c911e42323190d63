package mivevan.android.navbar.search.voicesearch;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uikit.OnSingleClickListener;

/**
 * Close button: it hides the overlay unless the surgeon hook claims id "1" and handles the click
 * instead.
 */
public class VoiceSearchControl$2 extends OnSingleClickListener {
    private static transient ISurgeon $surgeonFlag;
    final VoiceSearchControl control;

    VoiceSearchControl$2(VoiceSearchControl control) {
        this.control = control;
    }

    @Override
    public void onSingleClick(View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, view});
            return;
        }
        control.hide();
    }
}
