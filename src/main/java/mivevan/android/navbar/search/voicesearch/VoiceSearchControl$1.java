package mivevan.android.navbar.search.voicesearch;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uikit.OnSingleClickListener;

/**
 * Tap on the empty area around the panel: it closes the overlay unless the surgeon hook claims id
 * "1" and handles the click.
 */
public class VoiceSearchControl$1 extends OnSingleClickListener {
    private static transient ISurgeon $surgeonFlag;
    final VoiceSearchControl control;

    VoiceSearchControl$1(VoiceSearchControl control) {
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
