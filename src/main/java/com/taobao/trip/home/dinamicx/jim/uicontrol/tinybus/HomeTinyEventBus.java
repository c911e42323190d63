/*
 * Routes named events to callbacks. One shared instance keeps one HomeTinyRunnable per name in a
 * map: register and unregister edit that map, post looks up the runnable for the event's name and
 * runs it with the event's data on the calling thread, and clear empties the map. There is only
 * one receiver per name, so a later register under the same name replaces the earlier one. Each
 * method first offers the call to the $surgeonFlag hook under its own key, and returns early if
 * the hook takes it.
 */
package com.taobao.trip.home.dinamicx.jim.uicontrol.tinybus;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

public class HomeTinyEventBus {
    // Hot-patch hook; when a patch is installed, calls are dispatched to it.
    private static transient ISurgeon $surgeonFlag;
    /**
     * Keyed by event name. Empty names never get in, because register rejects them.
     */
    private Map<String, HomeTinyRunnable> runnables = new HashMap<>();

    private HomeTinyEventBus() {

    }

    /**
     * The instance is built when getInstance first touches Holder, and class loading guarantees
     * that only one is created.
     */
    private static class Holder {
        private final static HomeTinyEventBus instance = new HomeTinyEventBus();
    }

    public static HomeTinyEventBus getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (HomeTinyEventBus) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        return Holder.instance;
    }

    public void register(String name, HomeTinyRunnable runnable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, name, runnable});
            return;
        }
        if (TextUtils.isEmpty(name)) {
            return;
        }
        runnables.put(name, runnable);
    }

    public void unregister(String name) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, name});
            return;
        }
        if (TextUtils.isEmpty(name)) {
            return;
        }
        runnables.remove(name);
    }

    public void post(final TinyEvent tinyEvent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, tinyEvent});
            return;
        }
        // Events with a null or empty name, or with no runnable registered, are dropped without
        // notice. An exception thrown by the runnable is logged and not rethrown, so the poster
        // carries on.
        if (!TextUtils.isEmpty(tinyEvent.name)) {
            HomeTinyRunnable runnable = runnables.get(tinyEvent.name);
            if (runnable != null) {
                try {
                    runnable.run(tinyEvent.data);
                } catch (Exception e) {
                    UniApi.c().e("HomeTinyEventBus", e);
                }
            }
        }
    }

    public void clear() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        runnables.clear();
    }

    /**
     * Plain carrier: name selects the runnable, and data is handed unchanged to
     * HomeTinyRunnable.run.
     */
    public static class TinyEvent {
        public String name;
        public Object data;
    }
}
