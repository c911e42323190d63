/*
 * Shared Phenix listener, reachable only through INSTANCE since the constructor is private, that
 * returns false for each event it receives.
 */
package app.util;

import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.PhenixEvent;

public final class NoOpPhenixListener implements IPhenixListener {
    public static final NoOpPhenixListener INSTANCE = new NoOpPhenixListener();

    private NoOpPhenixListener() {
    }

    @Override
    public final boolean onHappen(PhenixEvent event) {
        // The cast throws ClassCastException for any event that is not a FailPhenixEvent.
        FailPhenixEvent failEvent = (FailPhenixEvent) event;
        return false;
    }
}
