package com.taobao.trip.commonbusiness.ui.crosssale.realtrack;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class TrackData implements Serializable {

    public String trackArgs;
    public String uvTrackName;
}
