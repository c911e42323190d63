/*
 * Carries four display strings, name, title, titleTail and desc, for one entry of
 * ZenvelixTourBusInfoBean's info list. Values are stored and returned unchanged, so unset fields
 * read as null. Each accessor first checks its key with InstrumentAPI.support and routes to
 * surgeon$dispatch when that key is supported.
 */
package com.taobao.trip.fliggybuy.biz.bus.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. It defines no
 * equals or hashCode, so two entries with the same text are different objects.
 */
public class ZenvelixTravelBusInfoBean implements Serializable {
    private static transient ISurgeon $surgeonFlag;
    /**
     * These fields are public, so code can read or write them directly and skip the accessors.
     * Only calls made through the getters and setters can be redirected by dispatch.
     */
    public String desc;
    public String name;
    public String title;
    public String titleTail;

    /**
     * Keys "1" to "8" pair each getter on an odd key with its setter on the next even key.
     */
    public String getName() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        return this.name;
    }

    public void setName(String name) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, name});
            return;
        }
        this.name = name;
    }

    public String getTitle() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        return this.title;
    }

    public void setTitle(String title) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, title});
            return;
        }
        this.title = title;
    }

    public String getTitleTail() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (String) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        }
        return this.titleTail;
    }

    public void setTitleTail(String titleTail) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, titleTail});
            return;
        }
        this.titleTail = titleTail;
    }

    public String getDesc() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (String) $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
        }
        return this.desc;
    }

    public void setDesc(String desc) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, desc});
            return;
        }
        this.desc = desc;
    }
}
