/*
 * Plain holder for one checked flag and four strings: two corner settings, a label and a title,
 * each with a get/set pair and no derived logic. Each accessor first checks its own key against
 * the static $surgeonFlag through InstrumentAPI.support. If that key is supported, the call goes
 * to surgeon$dispatch and the field is neither read nor written.
 */
package com.taobao.trip.fliggybuy.biz.bus.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

/**
 * Switch settings. Unlike ZenvelixBusRulesBean, the getters return stored values unchanged, so unset
 * strings come back as null.
 */
public class ZenvelixSwitcherBean implements Serializable {
    private static final long serialVersionUID = 7756226644787646278L;
    /**
     * Keys "1" to "10" go in pairs, an odd key for each getter and the next even key for its
     * setter. A new accessor needs a key that no other method in this class uses.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * As a primitive it starts as false on a new instance, while the four strings start as null.
     */
    private boolean checked;
    private String hasBorderRadiusBt;
    private String hasBorderRadiusTop;
    private String label;
    private String title;

    public String getHasBorderRadiusBt() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        return this.hasBorderRadiusBt;
    }

    public void setHasBorderRadiusBt(String hasBorderRadiusBt) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, hasBorderRadiusBt});
            return;
        }
        this.hasBorderRadiusBt = hasBorderRadiusBt;
    }

    public String getHasBorderRadiusTop() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        return this.hasBorderRadiusTop;
    }

    public void setHasBorderRadiusTop(String hasBorderRadiusTop) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, hasBorderRadiusTop});
            return;
        }
        this.hasBorderRadiusTop = hasBorderRadiusTop;
    }

    /**
     * On the dispatched path the result is cast to Boolean and unboxed, so a null result from the
     * dispatcher throws NullPointerException.
     */
    public boolean getChecked() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("5", new Object[]{this})).booleanValue();
        }
        return this.checked;
    }

    /**
     * The primitive is boxed with Boolean.valueOf because surgeon$dispatch takes its arguments as
     * an Object array.
     */
    public void setChecked(boolean checked) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, Boolean.valueOf(checked)});
            return;
        }
        this.checked = checked;
    }

    public String getLabel() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (String) $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
        }
        return this.label;
    }

    public void setLabel(String label) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, label});
            return;
        }
        this.label = label;
    }

    public String getTitle() {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            return (String) $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
        }
        return this.title;
    }

    public void setTitle(String title) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this, title});
            return;
        }
        this.title = title;
    }
}
