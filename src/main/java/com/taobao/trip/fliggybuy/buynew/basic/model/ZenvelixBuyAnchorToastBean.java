/*
 * Serializable holder for an anchor toast: component key, content, integer duration, icon and a
 * show flag, each with one getter and one setter. Every accessor first asks InstrumentAPI whether
 * $surgeonFlag handles its id; if so, the call is dispatched there and the field is neither read
 * nor written. Getters use odd ids and each setter uses the id one above its getter, for example
 * getDuration "5" and setDuration "6".
 */
package com.taobao.trip.fliggybuy.buynew.basic.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class ZenvelixBuyAnchorToastBean implements Serializable {
    /**
     * Static, so it is shared by all instances and is not part of any serialized bean.
     */
    private static transient ISurgeon $surgeonFlag;
    private String componentKey;
    private String content;
    /**
     * Held as an int here, unlike the String duration of ZenvelixBuyToastBean; it stays 0 until
     * set.
     */
    private int duration;
    private String icon;
    private boolean show;

    public String getComponentKey() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "3") ? (String) iSurgeon.surgeon$dispatch("3", new Object[]{this}) : this.componentKey;
    }

    public String getContent() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "1") ? (String) iSurgeon.surgeon$dispatch("1", new Object[]{this}) : this.content;
    }

    public int getDuration() {
        ISurgeon iSurgeon = $surgeonFlag;
        // The dispatched result must be an Integer, because it is cast and unboxed with intValue.
        return InstrumentAPI.support(iSurgeon, "5") ? ((Integer) iSurgeon.surgeon$dispatch("5", new Object[]{this})).intValue() : this.duration;
    }

    public String getIcon() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "7") ? (String) iSurgeon.surgeon$dispatch("7", new Object[]{this}) : this.icon;
    }

    public boolean isShow() {
        ISurgeon iSurgeon = $surgeonFlag;
        // The dispatched result must be a Boolean, because it is cast and unboxed.
        return InstrumentAPI.support(iSurgeon, "9") ? ((Boolean) iSurgeon.surgeon$dispatch("9", new Object[]{this})).booleanValue() : this.show;
    }

    public void setComponentKey(String componentKey) {
        ISurgeon iSurgeon = $surgeonFlag;
        // When the call is dispatched, componentKey keeps its previous value.
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this, componentKey});
        } else {
            this.componentKey = componentKey;
        }
    }

    public void setContent(String content) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, content});
        } else {
            this.content = content;
        }
    }

    public void setDuration(int duration) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            iSurgeon.surgeon$dispatch("6", new Object[]{this, Integer.valueOf(duration)});
        } else {
            this.duration = duration;
        }
    }

    public void setIcon(String icon) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "8")) {
            iSurgeon.surgeon$dispatch("8", new Object[]{this, icon});
        } else {
            this.icon = icon;
        }
    }

    public void setShow(boolean show) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "10")) {
            iSurgeon.surgeon$dispatch("10", new Object[]{this, Boolean.valueOf(show)});
        } else {
            this.show = show;
        }
    }
}
