/*
 * Holds a station entry's four text fields (desc, name, urLName, url) as a serializable value
 * object. Each accessor uses the same hook check as the route bean. When InstrumentAPI.support
 * accepts the accessor's key, surgeon$dispatch takes the call and the field is neither read nor
 * written. Otherwise the field is returned or assigned directly.
 */
package com.taobao.trip.fliggybuy.biz.bus.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class ZenvelixTravelBusStationInfoBean implements Serializable {
    /**
     * Static, so one hook reference serves every instance; the accessors read it without the class
     * prefix, but it is the same field.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * All fields are public and unvalidated, and they stay null until set.
     */
    public String desc;

    public String name;

    public String urLName;

    public String url;

    /**
     * Keys 1 to 8 pair each getter with the next number for its setter: desc 1/2, name 3/4, url
     * 5/6, urLName 7/8.
     */
    public String getDesc() {
        ISurgeon surgeon$tool = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$tool, "1")) {
            return (String) surgeon$tool.surgeon$dispatch("1", new Object[]{this});
        }
        return this.desc;
    }

    public String getName() {
        ISurgeon surgeon$tool = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$tool, "3")) {
            return (String) surgeon$tool.surgeon$dispatch("3", new Object[]{this});
        }
        return this.name;
    }

    public String getUrLName() {
        ISurgeon surgeon$tool = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$tool, "7")) {
            return (String) surgeon$tool.surgeon$dispatch("7", new Object[]{this});
        }
        return this.urLName;
    }

    public String getUrl() {
        ISurgeon surgeon$tool = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$tool, "5")) {
            return (String) surgeon$tool.surgeon$dispatch("5", new Object[]{this});
        }
        return this.url;
    }

    public void setDesc(String desc) {
        ISurgeon surgeon$tool = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$tool, "2")) {
            surgeon$tool.surgeon$dispatch("2", new Object[]{this, desc});
            return;
        }
        this.desc = desc;
    }

    public void setName(String name) {
        ISurgeon surgeon$tool = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$tool, "4")) {
            surgeon$tool.surgeon$dispatch("4", new Object[]{this, name});
            return;
        }
        this.name = name;
    }

    public void setUrLName(String urLName) {
        ISurgeon surgeon$tool = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$tool, "8")) {
            surgeon$tool.surgeon$dispatch("8", new Object[]{this, urLName});
            return;
        }
        this.urLName = urLName;
    }

    public void setUrl(String url) {
        ISurgeon surgeon$tool = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$tool, "6")) {
            surgeon$tool.surgeon$dispatch("6", new Object[]{this, url});
            return;
        }
        // Stores url as given; nothing checks that it is a well-formed address.
        this.url = url;
    }
}
