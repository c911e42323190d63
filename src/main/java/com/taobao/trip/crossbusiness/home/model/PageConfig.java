/*
 * Mutable settings for one page: a name, a fastjson JSONObject of extras, an enabled flag, a
 * TrafficHomeFragment, a URL and an int type. Each accessor, and notifyEvent, first checks
 * InstrumentAPI.support for its own string key and, if supported, hands the call to
 * surgeon$dispatch. The keys run from "2" to "14", with each getter and its setter holding a
 * consecutive pair.
 */
package com.taobao.trip.crossbusiness.home.model;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.crossbusiness.home.TrafficHomeFragment;

public class PageConfig {
    private static transient ISurgeon $surgeonFlag;
    private String pageName;
    /**
     * getExtras returns this object itself, so a caller editing the returned JSONObject changes
     * this config; it is null until setExtras runs.
     */
    private JSONObject extras;
    /**
     * Defaults to false, so a new config reads as disabled until setEnabled(true) is called.
     */
    private boolean enabled;
    private TrafficHomeFragment fragment;
    private String pageUrl;
    /**
     * Defaults to 0 until setPageType is called.
     */
    private int pageType;

    public String getPageName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return this.pageName;
    }

    public void setPageName(String pageName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, pageName});
            return;
        }
        this.pageName = pageName;
    }

    public JSONObject getExtras() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (JSONObject) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.extras;
    }

    public void setExtras(JSONObject extras) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, extras});
            return;
        }
        this.extras = extras;
    }

    public boolean isEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            // surgeon$dispatch returns Object, so the result is cast to Boolean and unboxed; a
            // null result would throw NullPointerException on unboxing.
            return ((Boolean) surgeon.surgeon$dispatch("11", new Object[]{this})).booleanValue();
        }
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            // The primitive is autoboxed to put it into the Object array.
            surgeon.surgeon$dispatch("12", new Object[]{this, enabled});
            return;
        }
        this.enabled = enabled;
    }

    public String getPageUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return this.pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, pageUrl});
            return;
        }
        this.pageUrl = pageUrl;
    }

    public int getPageType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            // Same unboxing as isEnabled, here through Integer.
            return ((Integer) surgeon.surgeon$dispatch("13", new Object[]{this})).intValue();
        }
        return this.pageType;
    }

    public void setPageType(int pageType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, pageType});
            return;
        }
        this.pageType = pageType;
    }

    public TrafficHomeFragment getFragment() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (TrafficHomeFragment) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return this.fragment;
    }

    public void setFragment(TrafficHomeFragment fragment) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            // The config holds a strong reference to the fragment, so the fragment stays reachable
            // for as long as this config does.
            surgeon.surgeon$dispatch("10", new Object[]{this, fragment});
            return;
        }
        this.fragment = fragment;
    }

    /**
     * When the key "2" is not supported the method returns without reading event. No return
     * follows the dispatch, because nothing comes after it.
     */
    public void notifyEvent(String event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, event});
        }
    }
}
