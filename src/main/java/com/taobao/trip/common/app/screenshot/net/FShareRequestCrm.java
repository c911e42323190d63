package com.taobao.trip.common.app.screenshot.net;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class FShareRequestCrm implements Serializable {

    public String extParams;
    public String positionSpms;
    public String spm;
}
