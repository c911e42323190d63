/*
 * Holds home image loading settings behind a single lazily created instance. Without a hook for
 * the matching key, every query returns a fixed default: not loading, no image URL, no placeholder
 * and fade-in on, and start and stop do nothing.
 */
package com.taobao.trip.home.dinamicx.jim.utils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class JimHomeImageLoadController {
    private static transient ISurgeon $surgeonFlag;

    public static JimHomeImageLoadController getInstance() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (JimHomeImageLoadController) $surgeonFlag.surgeon$dispatch("1", new Object[0]);
        }
        // Holder idiom: the JVM initializes Holder, and so creates the instance, once, on the
        // first call here.
        return JimHomeImageLoadController.Holder.instance;
    }

    /**
     * Private, so the Holder field is the only instance.
     */
    private JimHomeImageLoadController() {
    }

    private static class Holder {
        private static final JimHomeImageLoadController instance = new JimHomeImageLoadController();
    }


    public boolean isLoading() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }
        return false;
    }

    public String getImageUrl() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (String) $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
        }
        // With no hook for key 7, there is no image URL to report.
        return null;
    }

    public void start() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            // Unlike the getters, start and stop have no body beyond the hook, so without it they
            // have no effect.
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
        }
    }


    public void stop() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
        }
    }

    /** The placeholder drawn while a home image loads; none unless a patch sets one. */
    public String getPlaceHolderName() {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            return (String) $surgeonFlag.surgeon$dispatch("8", new Object[]{this});
        }
        return null;
    }

    /** Whether home images fade in once loaded; they do unless a patch turns it off. */
    public boolean isFadeIn() {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
        }
        return true;
    }
}
