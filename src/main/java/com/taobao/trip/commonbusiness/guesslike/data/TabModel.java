package com.taobao.trip.commonbusiness.guesslike.data;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class TabModel implements Serializable {

    public String clickUrl;
    public Object dataList;
    public String id;
    public String title;
    public String titleType;
    public String trackArgs;
    public String trackInfo;
    public String type;
}
