/*
 * Serializable holder for the flags and texts that the bus order's insurance dialog needs, with
 * one getter and one setter per field. Each accessor hands off to the ISurgeon dispatcher when
 * InstrumentAPI supports its key; otherwise it reads or writes its field directly, with no checks
 * or derived values.
 */
package com.taobao.trip.fliggybuy.biz.bus.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class ZenvelixBusExtraBean implements Serializable {
    /**
     * Static, so it is never part of the serialized form; on each call it decides whether a
     * method's local body runs.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * 需要保险弹窗自动选中
     */
    private Boolean needAutoSelectInsurance;
    /**
     * 是否有保险选项
     */
    private Boolean hasInsuranceOption;
    /**
     * 是否是用户主动选择的保险
     */
    private Boolean isUserSelectInsurance;
    /**
     * 保险弹窗文案
     */
    private String insuranceDialogContent;
    /**
     * 保险弹窗标题
     */
    private String insuranceDialogTitle;
    /**
     * Fixed so that data serialized earlier can still be read; changing it makes those instances
     * fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = -484015307678805772L;

    public String getInsuranceDialogContent() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            // The dispatcher's result is cast to String, so a result of another type throws
            // ClassCastException here.
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        } else {
            return insuranceDialogContent;
        }
    }

    public String getInsuranceDialogTitle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        } else {
            return insuranceDialogTitle;
        }
    }

    public Boolean getNeedAutoSelectInsurance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this});
        } else {
            // May be null, so a caller that uses it directly as a condition must check for null
            // first.
            return needAutoSelectInsurance;
        }
    }

    /**
     * 是否有保险选项
     */
    public Boolean isHasInsuranceOption() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this});
        } else {
            // Also a wrapper that may be null, even though the getter name uses the is-prefix
            // usually kept for primitive flags.
            return hasInsuranceOption;
        }
    }

    /**
     * 是否是用户主动选择的保险
     */
    public Boolean isIsUserSelectInsurance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (Boolean) surgeon.surgeon$dispatch("9", new Object[]{this});
        } else {
            // Returns exactly what setIsUserSelectInsurance stored, including null.
            return isUserSelectInsurance;
        }
    }

    public void setHasInsuranceOption(Boolean hasInsuranceOption) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, hasInsuranceOption});
        } else {
            // Null is accepted and stored, which returns the flag to its unset state.
            this.hasInsuranceOption = hasInsuranceOption;
        }
    }

    public void setInsuranceDialogContent(String insuranceDialogContent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, insuranceDialogContent});
        } else {
            this.insuranceDialogContent = insuranceDialogContent;
        }
    }

    /**
     * 设置保险弹窗标题
     */
    public void setInsuranceDialogTitle(String insuranceDialogTitle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, insuranceDialogTitle});
        } else {
            // No trimming or emptiness check; the dialog receives the title exactly as given.
            this.insuranceDialogTitle = insuranceDialogTitle;
        }
    }

    public void setIsUserSelectInsurance(Boolean isUserSelectInsurance) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, isUserSelectInsurance});
        } else {
            this.isUserSelectInsurance = isUserSelectInsurance;
        }
    }

    /**
     * 设置需要保险弹窗自动选中
     */
    public void setNeedAutoSelectInsurance(Boolean needAutoSelectInsurance) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, needAutoSelectInsurance});
        } else {
            // Overwrites any earlier value unconditionally; nothing records who set it.
            this.needAutoSelectInsurance = needAutoSelectInsurance;
        }
    }
}
