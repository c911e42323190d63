/*
 * Keeps one shared registry of named plugins, seeded at construction with a core plugin, and looks
 * plugins up by name for the socket server. Each public method first reads the static surgeon flag
 * and, when InstrumentAPI reports support for that method's key, returns what surgeon$dispatch
 * yields instead of running its own body.
 */
package com.taobao.trip.atom.engine;

import android.app.Application;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.atom.engine.plugins.AtomCorePlugin;

import java.util.LinkedHashMap;
import java.util.Map;

public class AtomEngine {
    AtomCorePlugin corePlugin;
    /**
     * Keyed by each plugin's getName value; insertion order is kept, so the core plugin registered
     * in the constructor comes first.
     */
    Map<String, AtomPlugin> plugins = new LinkedHashMap<>();
    private static transient ISurgeon $surgeonFlag;

    static AtomEngine instance = new AtomEngine();

    AtomEngine() {
        corePlugin = new AtomCorePlugin("AtomCore");
        plugins.put(corePlugin.getName(), corePlugin);
    }

    public static AtomEngine getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (AtomEngine) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        return instance;
    }

    public AtomPlugin getPlugin(String name) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (AtomPlugin) surgeon.surgeon$dispatch("8", new Object[]{this, name});
        } else if (plugins.containsKey(name)) {
            return plugins.get(name);
        } else {
            return null;
        }
    }

    public Application getApplication() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Application) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return null;
    }
}
