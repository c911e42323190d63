/*
 * Declares an empty listener interface, ImgLoadListner, and two private Phenix image-event
 * listeners, one for failed loads and one for successful loads. Each listener's onHappen casts the
 * incoming event to its own event type and then checks its own static surgeon hook for key "1".
 * When the hook supports that key, the hook receives the listener and the event, and its Boolean
 * answer is returned. When the hook is absent, the failure listener returns false.
 */
package com.taobao.trip.fliggybuy.basic.Utils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.PhenixEvent;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

public class BitmapUtils {
    private static transient ISurgeon $surgeonFlag;

    public interface ImgLoadListner {
    }

    private static final class LoadFailListener implements IPhenixListener {
        private static transient ISurgeon $surgeonFlag;

        @Override // com.taobao.phenix.intf.event.IPhenixListener
        public boolean onHappen(PhenixEvent phenixEvent) {
            // The cast runs before the hook check, so any other event type throws
            // ClassCastException even when the hook would have handled the call.
            FailPhenixEvent failEvent = (FailPhenixEvent) phenixEvent;
            ISurgeon iSurgeon = $surgeonFlag;
            if (!InstrumentAPI.support(iSurgeon, "1")) {
                return false;
            }
            return ((Boolean) iSurgeon.surgeon$dispatch("1", new Object[]{this, failEvent})).booleanValue();
        }
    }

    private static final class LoadSuccessListener implements IPhenixListener {
        private static transient ISurgeon $surgeonFlag;

        @Override // com.taobao.phenix.intf.event.IPhenixListener
        public boolean onHappen(PhenixEvent phenixEvent) {
            SuccPhenixEvent succEvent = (SuccPhenixEvent) phenixEvent;
            ISurgeon iSurgeon = $surgeonFlag;
            if (!InstrumentAPI.support(iSurgeon, "1")) {
                throw null;
            }
            return ((Boolean) iSurgeon.surgeon$dispatch("1", new Object[]{this, succEvent})).booleanValue();
        }
    }
}
