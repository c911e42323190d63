/*
 * Serializable holder of a title and a list of CustomizedFloatingDialogBean entries. Each accessor
 * is routed first through the static $surgeonFlag handler whenever InstrumentAPI.support accepts
 * its key.
 */
package com.taobao.trip.fliggybuy.buynew.basic.beans;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.ArrayList;

public class CustomizedFloatDialog implements Serializable {
    private static transient ISurgeon $surgeonFlag;
    private String title;
    private ArrayList<CustomizedFloatingDialogBean> customFloatings;

    public String getTitle() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        return title;
    }

    public void setTitle(String title) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, title});
            return;
        }
        this.title = title;
    }

    public ArrayList<CustomizedFloatingDialogBean> getCustomFloatings() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            // Returns the stored list itself, which is null until setCustomFloatings runs; the
            // cast of a dispatched result to raw ArrayList is unchecked.
            return (ArrayList) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        return customFloatings;
    }

    public void setCustomFloatings(ArrayList<CustomizedFloatingDialogBean> customFloatings) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, customFloatings});
            return;
        }
        // Stores the caller's list without copying it, so later changes to that list show through
        // getCustomFloatings.
        this.customFloatings = customFloatings;
    }
}
