package com.taobao.trip.ultronbusiness.orderdetail.model.global;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class ButtonModel implements Serializable {

    private String spm;
    private HashMap<String,String> trackArgs;

    public String getSpm() {
        return spm;
    }

    public HashMap<String,String> getTrackArgs() {
        return trackArgs;
    }
}
