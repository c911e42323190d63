/*
 * Serializable holder for one task entry, with two string fields, data and type, plus accessors
 * and toString. Every method first reads the static $surgeonFlag and asks InstrumentAPI.support
 * whether the method's own string key is supported. If it is, the call and its arguments go to
 * surgeon$dispatch, and that result replaces the method's own body.
 */
package com.taobao.trip.crossbusiness.home.launcher.mtopbean;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class GetTrainTaskBean implements Serializable {
    /**
     * Static, so one value is shared by every instance; transient, so it is not part of the
     * serialized form.
     */
    private static transient ISurgeon $surgeonFlag;
    public String data;
    public String type;

    public String getData() {
        ISurgeon surgeon = $surgeonFlag;
        // Keys are per method: the getters use "1" and "3", the setters "2" and "4", and toString
        // "5".
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.data;
    }

    public String getType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.type;
    }

    public void setData(String data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, data});
            return;
        }
        this.data = data;
    }

    public void setType(String type) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, type});
            return;
        }
        this.type = type;
    }

    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        // For data "a" and type "b" this builds GetTaskBean{data='a', type='b'}; a null field
        // prints as null.
        StringBuilder append = new StringBuilder("GetTaskBean{").append("data='").append(this.data).append('\'').append(", type='").append(this.type).append('\'');
        return append.append('}').toString();
    }
}
