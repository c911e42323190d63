/*
 * Holds a tab's title, subtitle and selected flag, all fixed at construction; each getter first
 * defers to a numbered $surgeonFlag hook when InstrumentAPI.support reports it.
 */
package com.taobao.trip.crossbusiness.bean;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class TrafficHomeTabItem {
    private static transient ISurgeon $surgeonFlag;
    private String subtitle;
    /**
     * The true default is always replaced by the argument of the class's only constructor.
     */
    private boolean selected = true;
    private String title;

    public TrafficHomeTabItem(String title, String subtitle, boolean selected) {
        this.title = title;
        this.subtitle = subtitle;
        this.selected = selected;
    }

    public String getSubtitle() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (String) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }
        return this.subtitle;
    }

    public String getTitle() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        return this.title;
    }

    public boolean isSelected() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("4", new Object[]{this})).booleanValue();
        }
        return this.selected;
    }

    public String getIconUrl() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        // No icon field exists, so without hook "3" the icon URL is null.
        return null;
    }
}
