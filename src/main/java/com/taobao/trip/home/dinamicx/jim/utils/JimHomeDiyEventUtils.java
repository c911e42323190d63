/*
 * Sends tracking events off the calling thread. Each public method posts a Runnable to
 * GlobalExecutorService, and the Runnable commits the event through UniApi's user tracker when it
 * runs. The arguments are captured as final locals and read when the task runs, not when the
 * method is called. trackDiyMessage wraps one message under a single key and also writes it to the
 * debug log, trackEventAsync forwards a caller-supplied map, and trackLoadMoreFailed commits a
 * fixed event name with optional extras.
 */
package com.taobao.trip.home.dinamicx.jim.utils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

public class JimHomeDiyEventUtils {
    private static transient ISurgeon $surgeonFlag;

    public static void trackDiyMessage(final String eventCode, final String msg) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{eventCode, msg});
            return;
        }
        GlobalExecutorService.getInstance().execute(new Runnable() {
            // Each anonymous Runnable has its own hook field, so its key 1 is separate from the
            // outer class's key 1.
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("home_diy_msg",msg);
                // The event code serves as both the tracked event name and the log tag, and the
                // message travels in the map under home_diy_msg.
                UniApi.getUserTracker().trackCommitEvent(eventCode,null,map);
                UniApi.getLogger().d(eventCode, msg);
            }
        });
    }

    public static void trackEventAsync(final String eventName, final Map<String, String> params) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{eventName, params});
            return;
        }
        GlobalExecutorService.getInstance().execute(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                // params is handed to the tracker as given, null included; unlike
                // trackLoadMoreFailed, no copy is made.
                UniApi.getUserTracker().trackCommitEvent(eventName, null, params);
            }
        });
    }

    public static void trackLoadMoreFailed(final Map<String, String> extra) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{extra});
            return;
        }
        GlobalExecutorService.getInstance().execute(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                // A null extra yields an empty map, so the fixed event is still committed, just
                // with no extra fields.
                if (extra != null) {
                    map.putAll(extra);
                }
                UniApi.getUserTracker().trackCommitEvent("gulLoadmoreFailed", null, map);
            }
        });
    }

}
