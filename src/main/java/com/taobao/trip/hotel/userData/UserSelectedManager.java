/*
 * Lazily creates one process-wide manager that owns a single UserSelectedModel, built in the
 * private constructor, and hands that model out through getModel. Each method first asks the
 * instrumentation hook whether its numbered slot is patched and, if so, returns the hook's result
 * instead of running its own body.
 */
package com.taobao.trip.hotel.userData;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class UserSelectedManager {
    private static UserSelectedManager instance;
    private UserSelectedModel model;
    private static transient ISurgeon $surgeonFlag;

    private UserSelectedManager() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        } else {
            this.model = new UserSelectedModel();
        }
    }

    public static UserSelectedManager getInstance() {
        // The null check and the creation both run while holding the class lock, so concurrent
        // first calls still build only one instance.
        synchronized (UserSelectedManager.class) {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (UserSelectedManager) $surgeonFlag.surgeon$dispatch("1", new Object[0]);
            }
            if (instance == null) {
                synchronized (UserSelectedManager.class) {
                    instance = new UserSelectedManager();
                }
            }
        }
        return instance;
    }

    public UserSelectedModel getModel() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (UserSelectedModel) $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
        }
        return this.model;
    }
}
