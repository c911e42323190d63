/*
 * Holds one selectable benefit entry as sixteen String properties, each with a plain getter and
 * setter and no validation, parsing or derived values. A value written by a setter is returned
 * unchanged by the matching getter, and every property reads as null until it is set. Each
 * accessor first checks the ISurgeon in $surgeonFlag for its own dispatch id and, when that id is
 * supported, hands the call there instead of touching the field. The class is Serializable, so all
 * sixteen fields travel when an instance is serialized.
 */
package com.taobao.trip.fliggybuy.buynew.biz.hotel.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class BenefitSelectBean implements Serializable {

    /**
     * Static, so it is shared by all instances and is never part of an instance's serialized
     * state.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * All properties, including counts and flags such as maxSelectedTimes, buyerRemainingTimes,
     * forbidEdit and selected, are held as text. Callers that compare them or do arithmetic must
     * parse them and cope with null or non-numeric values.
     */
    private String adjust;
    private String bottomPrefixText;
    private String bottomText;
    private String bottomType;
    private String bottomUnitText;
    private String buyerRemainingTimes;
    private String crossId;
    private String descPrefix;
    private String descSuffix;
    private String exceedMaxTimesToast;
    private String forbidEdit;
    private String forbidEditToast;
    private String initValue;
    private String maxSelectedTimes;
    private String name;
    private String selected;

    /**
     * Dispatch ids pair up per property, odd for the getter and even for the setter: adjust uses 1
     * and 2, bottomText 3 and 4, and so on up to descPrefix with 31 and 32. Reusing an id for
     * another accessor would send its call to the same dispatch target as an existing one.
     */
    public String getAdjust() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.adjust;
    }

    /**
     * The ids follow the getter/setter pairing but not the order of the methods: bottomPrefixText
     * uses 17, while the next getter, bottomText, uses 3.
     */
    public String getBottomPrefixText() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (String) surgeon.surgeon$dispatch("17", new Object[]{this});
        }
        return this.bottomPrefixText;
    }

    public String getBottomText() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.bottomText;
    }

    public String getBottomType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            return (String) surgeon.surgeon$dispatch("19", new Object[]{this});
        }
        return this.bottomType;
    }

    public String getBottomUnitText() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (String) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        return this.bottomUnitText;
    }

    /**
     * buyerRemainingTimes is returned as stored text; this class never checks it against
     * maxSelectedTimes or any other field.
     */
    public String getBuyerRemainingTimes() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return this.buyerRemainingTimes;
    }

    public String getCrossId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27")) {
            return (String) surgeon.surgeon$dispatch("27", new Object[]{this});
        }
        return this.crossId;
    }

    public String getDescPrefix() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "31")) {
            return (String) surgeon.surgeon$dispatch("31", new Object[]{this});
        }
        return this.descPrefix;
    }

    public String getDescSuffix() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "29")) {
            return (String) surgeon.surgeon$dispatch("29", new Object[]{this});
        }
        return this.descSuffix;
    }

    public String getExceedMaxTimesToast() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            return (String) surgeon.surgeon$dispatch("21", new Object[]{this});
        }
        return this.exceedMaxTimesToast;
    }

    /**
     * forbidEdit and forbidEditToast are independent fields; setting one never changes the other.
     */
    public String getForbidEdit() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return this.forbidEdit;
    }

    public String getForbidEditToast() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return this.forbidEditToast;
    }

    public String getInitValue() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            return (String) surgeon.surgeon$dispatch("23", new Object[]{this});
        }
        return this.initValue;
    }

    /**
     * maxSelectedTimes has no bound or default here, so an unset value reads as null, not zero.
     */
    public String getMaxSelectedTimes() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return this.maxSelectedTimes;
    }

    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (String) surgeon.surgeon$dispatch("15", new Object[]{this});
        }
        return this.name;
    }

    /**
     * selected is kept as a String, so any true/false meaning is decided by the code that reads
     * it.
     */
    public String getSelected() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            return (String) surgeon.surgeon$dispatch("25", new Object[]{this});
        }
        return this.selected;
    }

    /**
     * Setters accept any value, including null and the empty string, and overwrite the field
     * without checks. When the hook supports the id, the assignment is skipped and the dispatched
     * call decides what happens.
     */
    public void setAdjust(String adjust) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, adjust});
            return;
        }
        this.adjust = adjust;
    }

    public void setBottomPrefixText(String bottomPrefixText) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, bottomPrefixText});
            return;
        }
        this.bottomPrefixText = bottomPrefixText;
    }

    public void setBottomText(String bottomText) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, bottomText});
            return;
        }
        this.bottomText = bottomText;
    }

    public void setBottomType(String bottomType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this, bottomType});
            return;
        }
        this.bottomType = bottomType;
    }

    public void setBottomUnitText(String bottomUnitText) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, bottomUnitText});
            return;
        }
        this.bottomUnitText = bottomUnitText;
    }

    public void setBuyerRemainingTimes(String buyerRemainingTimes) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, buyerRemainingTimes});
            return;
        }
        this.buyerRemainingTimes = buyerRemainingTimes;
    }

    /**
     * crossId is stored verbatim; nothing here checks that it is unique among instances.
     */
    public void setCrossId(String crossId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "28")) {
            surgeon.surgeon$dispatch("28", new Object[]{this, crossId});
            return;
        }
        this.crossId = crossId;
    }

    public void setDescPrefix(String descPrefix) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "32")) {
            surgeon.surgeon$dispatch("32", new Object[]{this, descPrefix});
            return;
        }
        this.descPrefix = descPrefix;
    }

    public void setDescSuffix(String descSuffix) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "30")) {
            surgeon.surgeon$dispatch("30", new Object[]{this, descSuffix});
            return;
        }
        this.descSuffix = descSuffix;
    }

    public void setExceedMaxTimesToast(String exceedMaxTimesToast) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22", new Object[]{this, exceedMaxTimesToast});
            return;
        }
        this.exceedMaxTimesToast = exceedMaxTimesToast;
    }

    public void setForbidEdit(String forbidEdit) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, forbidEdit});
            return;
        }
        this.forbidEdit = forbidEdit;
    }

    public void setForbidEditToast(String forbidEditToast) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, forbidEditToast});
            return;
        }
        this.forbidEditToast = forbidEditToast;
    }

    /**
     * initValue and selected are separate fields; setting one does not copy its value into the
     * other.
     */
    public void setInitValue(String initValue) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            surgeon.surgeon$dispatch("24", new Object[]{this, initValue});
            return;
        }
        this.initValue = initValue;
    }

    public void setMaxSelectedTimes(String maxSelectedTimes) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, maxSelectedTimes});
            return;
        }
        this.maxSelectedTimes = maxSelectedTimes;
    }

    public void setName(String name) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, name});
            return;
        }
        this.name = name;
    }

    /**
     * The selected pair uses ids 25 and 26, and ids 1 through 32 are all taken across the sixteen
     * properties, so a new property's getter and setter need ids from 33 upward.
     */
    public void setSelected(String selected) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            surgeon.surgeon$dispatch("26", new Object[]{this, selected});
            return;
        }
        this.selected = selected;
    }
}
