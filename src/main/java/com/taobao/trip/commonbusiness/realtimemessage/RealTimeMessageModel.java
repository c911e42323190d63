package com.taobao.trip.commonbusiness.realtimemessage;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class RealTimeMessageModel implements Serializable {

    public String type;
    public String title;
    public String content;
    public String iconUrl;
    public String jumpUrl;
    /** The page a poplayer message opens. */
    public String url;
    /** Seconds a push or toast message stays on screen; 0 or less means 3. */
    public long duration;
}
