/*
 * Serializable bean for the grab-speed button kept in PriceBarBean.grabSpeedButton: a checked
 * flag, a speed level with its display text, button text and subtext, and a submit type, each
 * behind a plain getter and setter.
 */
package com.taobao.trip.fliggybuy.buynew.basic.model.pricebar;

import java.io.Serializable;

public class PriceBarGrabSpeedBtnBean implements Serializable {
    /**
     * Defaults to false, so a bean built without this value starts unchecked.
     */
    private boolean checked;
    private String speedLevel;
    private String speedLevelText;
    private String subText;
    private String submitType;
    private String text;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getSpeedLevel() {
        return speedLevel;
    }

    public void setSpeedLevel(String speedLevel) {
        this.speedLevel = speedLevel;
    }

    public String getSpeedLevelText() {
        return speedLevelText;
    }

    public void setSpeedLevelText(String speedLevelText) {
        this.speedLevelText = speedLevelText;
    }

    public String getSubText() {
        return subText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public String getSubmitType() {
        return submitType;
    }

    public void setSubmitType(String submitType) {
        this.submitType = submitType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
