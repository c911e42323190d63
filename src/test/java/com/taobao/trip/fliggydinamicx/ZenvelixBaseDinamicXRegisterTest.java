/*
 * Checks the path from ZenvelixBaseDinamicXRegister into a DinamicX engine. registerEventHandlers
 * hands the handlers to the engine, and the tap handler forwards events to the page's callback
 * only until destroy. Handlers passed in the list are registered under their own ids.
 * CapturingEngine replaces real registration by keeping every handler in a map, so the test can
 * fetch the tap handler back by its id and call it directly.
 */
package com.taobao.trip.fliggydinamicx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.DinamicXEngine;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.trip.fliggydinamicx.model.ZenvelixDXEventHandler;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZenvelixBaseDinamicXRegisterTest {

    /** Keeps what the register hands to the engine. */
    private static class CapturingEngine extends DinamicXEngine {
        /**
         * Keyed by event id; a second registration under the same id would replace the first.
         */
        final Map<Long, Object> handlers = new HashMap<>();

        @Override
        public void registerEventHandler(long eventId, Object handler) {
            handlers.put(eventId, handler);
        }
    }

    @Test
    public void tapsReachThePageUntilItIsDestroyed() {
        final List<DXEvent> taps = new ArrayList<>();
        ZenvelixDXEventHandler own = new ZenvelixDXEventHandler();
        own.eventId = 42L;
        own.handler = new DXAbsEventHandler();
        ZenvelixBaseDinamicXRegister register = new ZenvelixBaseDinamicXRegister(
                (event, args, context) -> taps.add(event), null, null, null,
                Collections.singletonList(own), null, null, null);
        CapturingEngine engine = new CapturingEngine();

        register.registerEventHandlers(engine);
        DXAbsEventHandler tap = (DXAbsEventHandler) engine.handlers.get(ZenvelixBaseDinamicXRegister.DX_EVENT_FTAP);
        DXEvent event = new DXEvent(ZenvelixBaseDinamicXRegister.DX_EVENT_FTAP);
        tap.handleEvent(event, new Object[0], new DXRuntimeContext());
        register.destroy();
        // Sent after destroy; the final list holds only the first event, so this one never reached
        // the callback.
        tap.handleEvent(new DXEvent(), new Object[0], new DXRuntimeContext());

        assertEquals(Collections.singletonList(event), taps);
        assertSame(own.handler, engine.handlers.get(42L));
    }
}
