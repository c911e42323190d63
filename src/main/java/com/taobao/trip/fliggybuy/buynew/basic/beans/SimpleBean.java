/*
 * Holds serializable data for a single selectable option: a title, disable tip, price text, tag
 * URL, custom type and tip as Strings, plus enable, selected and openRefundSwitch flags. Private
 * fields go through accessors that first test InstrumentAPI.support on the shared $surgeonFlag and
 * hand the call to surgeon$dispatch when the key is handled. Otherwise the accessor reads or
 * writes the field directly. The public fields itemInfo and isRefund have no accessors and are
 * read and written directly. No setter depends on another, so the order of calls does not matter.
 */
package com.taobao.trip.fliggybuy.buynew.basic.beans;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class SimpleBean implements Serializable {
    /**
     * Static, so every SimpleBean shares one value, and it is never written out with an instance.
     */
    private static transient ISurgeon $surgeonFlag;
    private String title;
    private String disableTip;

    /**
     * The price is kept as a String, so this class does no numeric parsing or formatting.
     */
    private String showPrice;
    private String tagUrl;

    private String customType;
    /**
     * itemInfo and isRefund have no getters or setters, so every read and write of them goes
     * straight to the field and never reaches the dispatch check.
     */
    public String itemInfo;

    public boolean isRefund;


    private boolean enable;
    private boolean selected;
    /**
     * The flag defaults to false and changes only through setOpenRefundSwitch; it is separate from
     * the public isRefund field.
     */
    private boolean openRefundSwitch;
    private String tip;

    public String getCustomType() {
        ISurgeon surgeon = $surgeonFlag;
        return !InstrumentAPI.support(surgeon, "1") ? this.customType : (String)surgeon.surgeon$dispatch("1", new Object[]{this});
    }

    public void setCustomType(String customType) {
        ISurgeon surgeon = $surgeonFlag;
        // The setter uses key "4" rather than "2", because "2" and "3" belong to openRefundSwitch.
        // Keys here are unique across the class, but not every field's getter and setter keys are
        // adjacent.
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, customType});
        } else {
            this.customType = customType;
        }
    }

    public String getDisableTip() {
        ISurgeon surgeon = $surgeonFlag;
        return !InstrumentAPI.support(surgeon, "9") ? this.disableTip : (String)surgeon.surgeon$dispatch("9", new Object[]{this});
    }

    public void setDisableTip(String disableTip) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, disableTip});
        } else {
            this.disableTip = disableTip;
        }
    }

    public boolean isEnable() {
        ISurgeon surgeon = $surgeonFlag;
        // The Boolean returned by the dispatcher is unwrapped with booleanValue(), so a null
        // result would throw NullPointerException.
        return !InstrumentAPI.support(surgeon, "5") ? this.enable : ((Boolean)surgeon.surgeon$dispatch("5", new Object[]{this})).booleanValue();
    }

    public void setEnable(boolean enable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            // A primitive boolean cannot go into Object[] as is, so it is passed as the
            // Boolean.TRUE or Boolean.FALSE constant.
            surgeon.surgeon$dispatch("6", new Object[]{this, enable ? Boolean.TRUE : Boolean.FALSE});
        } else {
            this.enable = enable;
        }
    }

    public boolean isSelected() {
        ISurgeon surgeon = $surgeonFlag;
        return !InstrumentAPI.support(surgeon, "7") ? this.selected : ((Boolean)surgeon.surgeon$dispatch("7", new Object[]{this})).booleanValue();
    }

    public void setSelected(boolean selected) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, selected ? Boolean.TRUE : Boolean.FALSE});
        } else {
            this.selected = selected;
        }
    }

    public boolean isOpenRefundSwitch() {
        ISurgeon surgeon = $surgeonFlag;
        // openRefundSwitch uses keys "2" and "3", which sit between customType's getter "1" and
        // setter "4".
        return !InstrumentAPI.support(surgeon, "2") ? this.openRefundSwitch : ((Boolean)surgeon.surgeon$dispatch("2", new Object[]{this})).booleanValue();
    }

    public void setOpenRefundSwitch(boolean openRefundSwitch) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, openRefundSwitch ? Boolean.TRUE : Boolean.FALSE});
        } else {
            this.openRefundSwitch = openRefundSwitch;
        }
    }

    public String getTitle() {
        ISurgeon surgeon = $surgeonFlag;
        // From title onward the keys pair up in order: title "11"/"12", tagUrl "13"/"14",
        // showPrice "15"/"16", tip "17"/"18".
        return !InstrumentAPI.support(surgeon, "11") ? this.title : (String)surgeon.surgeon$dispatch("11", new Object[]{this});
    }

    public void setTitle(String title) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, title});
        } else {
            this.title = title;
        }
    }

    public String getTagUrl() {
        ISurgeon surgeon = $surgeonFlag;
        return !InstrumentAPI.support(surgeon, "13") ? this.tagUrl : (String)surgeon.surgeon$dispatch("13", new Object[]{this});
    }

    public void setTagUrl(String tagUrl) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, tagUrl});
        } else {
            this.tagUrl = tagUrl;
        }
    }

    public String getShowPrice() {
        ISurgeon surgeon = $surgeonFlag;
        return !InstrumentAPI.support(surgeon, "15") ? this.showPrice : (String)surgeon.surgeon$dispatch("15", new Object[]{this});
    }

    public void setShowPrice(String showPrice) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, showPrice});
        } else {
            this.showPrice = showPrice;
        }
    }

    public String getTip() {
        ISurgeon surgeon = $surgeonFlag;
        return !InstrumentAPI.support(surgeon, "17") ? this.tip : (String)surgeon.surgeon$dispatch("17", new Object[]{this});
    }

    public void setTip(String tip) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, tip});
        } else {
            this.tip = tip;
        }
    }
}
