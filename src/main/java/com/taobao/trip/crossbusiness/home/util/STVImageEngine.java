/*
 * Implements Engine with the Phenix image library. Method a builds a PhenixCreator from imageUrl
 * and attaches one listener for SuccPhenixEvent and one for FailPhenixEvent. It calls creator.n()
 * only after both are attached. The success listener passes succPhenixEvent.e() to callback.a only
 * when that value is non-null. The failure listener has no local behaviour, so callback is not
 * called for a failed load unless the hook takes over.
 */
package com.taobao.trip.crossbusiness.home.util;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.coorchice.library.ImageEngine;
import com.coorchice.library.image_engine.Engine;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

public class STVImageEngine implements Engine{
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void a(String imageUrl, final ImageEngine.Callback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, imageUrl, callback});
            return;
        }
        PhenixCreator creator= Phenix.A().F(imageUrl);
        creator.S(new IPhenixListener<SuccPhenixEvent>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, succPhenixEvent});
                }
                // A null e() is skipped, so callback.a never receives null from this path.
                if (succPhenixEvent.e()!= null)
                    callback.a(succPhenixEvent.e());
                return true;
            }
        });
        creator.m(new IPhenixListener<FailPhenixEvent>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public boolean onHappen(FailPhenixEvent succPhenixEvent) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, succPhenixEvent});
                }
                // Returning true, as the success listener also does, is all the failure path does
                // locally.
                return true;
            }
        });
        creator.n();
    }
}
