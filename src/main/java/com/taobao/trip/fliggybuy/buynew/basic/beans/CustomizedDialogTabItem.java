/*
 * Serializable pair of a title string and a selection flag. Each accessor first offers the call to
 * the static $surgeonFlag handler through InstrumentAPI.support, using its own key from "1" to
 * "4", and touches the field only when that key is not supported.
 */
package com.taobao.trip.fliggybuy.buynew.basic.beans;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class CustomizedDialogTabItem implements Serializable {
    private static transient ISurgeon $surgeonFlag;

    private String title;
    private boolean isSelect;

    public String getTitle() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        return title;
    }

    public void setTitle(String title) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, title});
            return;
        }
        this.title = title;
    }

    public boolean isSelect() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("3", new Object[]{this})).booleanValue();
        }
        return isSelect;
    }

    public void setSelect(boolean select) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, Boolean.valueOf(select)});
            return;
        }
        // The field isSelect backs both isSelect() and setSelect(). A new instance starts
        // unselected because a boolean field defaults to false.
        isSelect = select;
    }

}
