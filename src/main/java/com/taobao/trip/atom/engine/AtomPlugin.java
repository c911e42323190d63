/*
 * Base type for plugins that the engine stores under their name and that the socket server calls
 * with a method, its parameters and an optional listener for the reply.
 */
package com.taobao.trip.atom.engine;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public abstract class AtomPlugin {
    String name;
    private static transient ISurgeon $surgeonFlag;

    public static class Config implements Serializable {
        public String name;
        public String group;
        public String icon;
    }

    public final String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return name;
    }

    public final void setName(String name) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, name});
            return;
        }
        this.name = name;
    }

    /**
     * The base body does nothing beyond the surgeon redirect; the listener is null when the
     * incoming request carried no id, so implementations must not assume they can reply.
     */
    public void dispatch(String method, Object params, ResponseListener l) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, method, params, l});
        }
    }

    public interface ResponseListener {
    }
}
