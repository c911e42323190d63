/*
 * Describes one menu entry by name, icon URL, target URL and an optional badge string. Name, icon
 * and target are set only by the three-argument constructor; the badge is the one value changeable
 * afterwards, through setBadge. Every method checks its numbered $surgeonFlag hook first and, when
 * supported, hands the call to the dispatch without running its own body.
 */
package com.taobao.trip.crossbusiness.bean;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class TrafficMenuItemInfo {
    private static transient ISurgeon $surgeonFlag;
    private String badge;
    private String iconUrl;
    private String name;
    private String targetUrl;

    /**
     * Leaves every field null.
     */
    public TrafficMenuItemInfo() {
    }

    /**
     * Has no effect unless hook "6" is supported, in which case the spm value is passed to the
     * dispatch.
     */
    public void onSelected(String spm) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, spm});
            return;
        }
    }

    public TrafficMenuItemInfo(String name, String iconUrl, String targetUrl) {
        this.name = name;
        this.iconUrl = iconUrl;
        this.targetUrl = targetUrl;
    }

    public String getName() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        return this.name;
    }

    public String getIconUrl() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (String) $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
        }
        return this.iconUrl;
    }

    public String getTargetUrl() {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            return (String) $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
        }
        return this.targetUrl;
    }

    public String getBadge() {
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            return (String) $surgeonFlag.surgeon$dispatch("15", new Object[]{this});
        }
        return this.badge;
    }

    public void setBadge(String badge) {
        if (InstrumentAPI.support($surgeonFlag, "16")) {
            $surgeonFlag.surgeon$dispatch("16", new Object[]{this, badge});
            // Returning here skips the field write, so the dispatched handler alone decides the
            // badge.
            return;
        }
        this.badge = badge;
    }
}
