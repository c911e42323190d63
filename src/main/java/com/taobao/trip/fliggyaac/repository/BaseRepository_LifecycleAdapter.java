/*
 * Lifecycle adapter that passes a BaseRepository's owner events on to it: on ON_DESTROY it calls
 * the repository's onDestroy, and it ignores every other event as well as the catch-all onAny
 * pass.
 */
package com.taobao.trip.fliggyaac.repository;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class BaseRepository_LifecycleAdapter implements GeneratedAdapter {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Repository that receives the calls, fixed at construction.
     */
    final BaseRepository mReceiver;

    BaseRepository_LifecycleAdapter(BaseRepository receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, owner, event, onAny, logger});
        } else {
            boolean hasLogger = logger != null;
            if (onAny) {
                return;
            }
            if (event == Lifecycle.Event.ON_DESTROY) {
                // With a logger, approveCall decides whether onDestroy may be called for this
                // event, which stops a second call; without one the call is made directly.
                if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                    mReceiver.onDestroy();
                }
            }
        }
    }
}
