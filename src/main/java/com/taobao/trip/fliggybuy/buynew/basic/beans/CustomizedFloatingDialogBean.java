/*
 * Serializable pair of a url string and a title string. Each getter and setter first checks
 * InstrumentAPI.support for its own key on the static $surgeonFlag handler, and when the key is
 * supported it dispatches there instead of touching the field.
 */
package com.taobao.trip.fliggybuy.buynew.basic.beans;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class CustomizedFloatingDialogBean implements Serializable {
    private static transient ISurgeon $surgeonFlag;
    private String url;
    private String title;

    public String getTitle() {
        // Keys follow field order rather than method order: url uses "1" and "2", and title uses
        // "3" and "4".
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        return title;
    }

    public String getUrl() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        return url;
    }

    public void setTitle(String title) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, title});
            return;
        }
        this.title = title;
    }

    public void setUrl(String url) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, url});
            return;
        }
        this.url = url;
    }
}
