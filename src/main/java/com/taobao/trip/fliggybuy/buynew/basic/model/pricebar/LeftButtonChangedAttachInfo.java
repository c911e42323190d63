/*
 * Serializable pair of strings, a left-button sub-name and a tip. Each getter and setter returns
 * or stores its field unless $surgeonFlag supports the method's key, in which case
 * surgeon$dispatch handles the call.
 */
package com.taobao.trip.fliggybuy.buynew.basic.model.pricebar;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class LeftButtonChangedAttachInfo implements Serializable {
    /**
     * Static, so it is never part of the serialized state, whatever its transient marker says.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * A fixed serial version lets Java serialization read back instances written by other builds
     * of this class; changing it makes those stored objects fail to deserialize with
     * InvalidClassException.
     */
    private  static final long serialVersionUID = 366461189906124631L;
    private String leftButtonSubName;
    private String leftButtonTip;

    public String getLeftButtonSubName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return leftButtonSubName;
    }

    public void setLeftButtonSubName(String leftButtonSubName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, leftButtonSubName});
            return;
        }
        this.leftButtonSubName = leftButtonSubName;
    }

    public String getLeftButtonTip() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return leftButtonTip;
    }

    public void setLeftButtonTip(String leftButtonTip) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, leftButtonTip});
            return;
        }
        this.leftButtonTip = leftButtonTip;
    }
}
