/*
 * Serializable holder for a toast: content, duration and gravity stored as strings, a show flag,
 * and a showedAction and showedHref pair. Each field has one getter and one setter. Every accessor
 * first asks InstrumentAPI whether $surgeonFlag handles its id, and when it does the call is
 * dispatched there instead of touching the field. Getters take odd ids and each setter takes the
 * next even one, for example getGravity "1" with setGravity "2" and getShowedHref "11" with
 * setShowedHref "12".
 */
package com.taobao.trip.fliggybuy.buynew.basic.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class ZenvelixBuyToastBean implements Serializable {
    /**
     * Static, so one hook serves every instance and is not written when a bean is serialized.
     */
    private static transient ISurgeon $surgeonFlag;
    private String content;
    /**
     * Duration and gravity are kept as raw strings and are never parsed here, so any conversion
     * falls to the reader; the anchor toast bean holds its duration as an int instead.
     */
    private String duration;
    private String gravity;
    private boolean show;
    private String showedAction;
    /**
     * Unset fields stay null and show stays false, which getters return as they are.
     */
    private String showedHref;

    public String getContent() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "5") ? (String) iSurgeon.surgeon$dispatch("5", new Object[]{this}) : this.content;
    }

    public String getDuration() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "7") ? (String) iSurgeon.surgeon$dispatch("7", new Object[]{this}) : this.duration;
    }

    public String getGravity() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "1") ? (String) iSurgeon.surgeon$dispatch("1", new Object[]{this}) : this.gravity;
    }

    public String getShowedAction() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "9") ? (String) iSurgeon.surgeon$dispatch("9", new Object[]{this}) : this.showedAction;
    }

    public String getShowedHref() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "11") ? (String) iSurgeon.surgeon$dispatch("11", new Object[]{this}) : this.showedHref;
    }

    public boolean isShow() {
        ISurgeon iSurgeon = $surgeonFlag;
        // The dispatched result must be a Boolean, because it is cast and unboxed with
        // booleanValue.
        return InstrumentAPI.support(iSurgeon, "3") ? ((Boolean) iSurgeon.surgeon$dispatch("3", new Object[]{this})).booleanValue() : this.show;
    }

    public void setContent(String content) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            iSurgeon.surgeon$dispatch("6", new Object[]{this, content});
        } else {
            this.content = content;
        }
    }

    public void setDuration(String duration) {
        ISurgeon iSurgeon = $surgeonFlag;
        // When the call is dispatched, the stored duration is left unchanged.
        if (InstrumentAPI.support(iSurgeon, "8")) {
            iSurgeon.surgeon$dispatch("8", new Object[]{this, duration});
        } else {
            this.duration = duration;
        }
    }

    public void setGravity(String gravity) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, gravity});
        } else {
            this.gravity = gravity;
        }
    }

    public void setShow(boolean show) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this, Boolean.valueOf(show)});
        } else {
            this.show = show;
        }
    }

    public void setShowedAction(String showedAction) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "10")) {
            iSurgeon.surgeon$dispatch("10", new Object[]{this, showedAction});
        } else {
            this.showedAction = showedAction;
        }
    }

    public void setShowedHref(String showedHref) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "12")) {
            iSurgeon.surgeon$dispatch("12", new Object[]{this, showedHref});
        } else {
            this.showedHref = showedHref;
        }
    }
}
