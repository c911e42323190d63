/*
 * Registers two embed view classes with TripWVEVManager, TripCustomEmbedView as hybridTaku and
 * TripNativeAdEmbedView as customTaku, each with the flag true; InitMultimediaWork calls this
 * after its other setup. A supporting instrumentation hook takes the call instead and receives no
 * arguments.
 */
package com.taobao.trip.multimedia;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.multimedia.embedview.TripCustomEmbedView;
import com.taobao.trip.multimedia.embedview.TripNativeAdEmbedView;

import mivevan.android.unicorn.embed.TripWVEVManager;

public class MultiMediaWeexInit {
    private static transient ISurgeon $surgeonFlag;

    protected static void registerEmbedViews() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[0]);
        } else {
            TripWVEVManager.registerEmbedView("hybridTaku", TripCustomEmbedView.class, true);
            TripWVEVManager.registerEmbedView("customTaku", TripNativeAdEmbedView.class, true);
        }
    }
    
}
