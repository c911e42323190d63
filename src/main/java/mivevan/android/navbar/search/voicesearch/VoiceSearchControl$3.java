package mivevan.android.navbar.search.voicesearch;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uikit.OnSingleClickListener;

/**
 * Exists so taps inside the panel are consumed here and never reach contentView's listener, which
 * hides the overlay.
 */
public class VoiceSearchControl$3 extends OnSingleClickListener {
    private static transient ISurgeon $surgeonFlag;

    VoiceSearchControl$3(VoiceSearchControl control) {
    }

    @Override
    public void onSingleClick(View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, view});
        }
    }
}
