/*
 * Holds one serializable entry of an OnlineBookingItemBean's objectList, made of four Strings:
 * customType, type, status and text. Each getter and setter checks InstrumentAPI.support on the
 * class-wide $surgeonFlag for its key and, if the key is handled, forwards the call to
 * surgeon$dispatch; otherwise it reads or writes the field directly.
 */
package com.taobao.trip.fliggybuy.buynew.basic.beans;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

/**
 * This class must stay Serializable because OnlineBookingBean.OnlineBookingItemBean keeps its
 * instances in objectList, which is written out when that bean is serialized.
 */
public class OnlineChooseSeatListBean implements Serializable{
    private static transient ISurgeon $surgeonFlag;
    private String customType;

    private String type;
    private String status;
    private String text;

    /**
     * Keys pair up in field order, getter then setter: customType "1"/"2", type "3"/"4", status
     * "5"/"6", text "7"/"8".
     */
    public String getCustomType() {
        ISurgeon surgeon = $surgeonFlag;
        return !InstrumentAPI.support(surgeon, "1") ? this.customType : (String)surgeon.surgeon$dispatch("1", new Object[]{this});
    }

    public void setCustomType(String customType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, customType});
        } else {
            this.customType = customType;
        }
    }

    public String getType() {
        ISurgeon surgeon = $surgeonFlag;
        // Since every field is a String, the dispatched result needs only a cast, and a null
        // result is passed through as null.
        return !InstrumentAPI.support(surgeon, "3") ? this.type : (String)surgeon.surgeon$dispatch("3", new Object[]{this});
    }

    public void setType(String type) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, type});
        } else {
            this.type = type;
        }
    }

    public String getStatus() {
        ISurgeon surgeon = $surgeonFlag;
        return !InstrumentAPI.support(surgeon, "5") ? this.status : (String)surgeon.surgeon$dispatch("5", new Object[]{this});
    }

    public void setStatus(String status) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, status});
        } else {
            this.status = status;
        }
    }

    public String getText() {
        ISurgeon surgeon = $surgeonFlag;
        return !InstrumentAPI.support(surgeon, "7") ? this.text : (String)surgeon.surgeon$dispatch("7", new Object[]{this});
    }

    public void setText(String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, text});
        } else {
            this.text = text;
        }
    }
}
