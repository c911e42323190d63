package com.taobao.trip.commonbusiness.ui.crosssale.model;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class CrossMarketingCardItem implements Serializable {

    public String actionParam;
    public String link;
    public String nativeLink;
    public String picUrl;
    public String recommendReason;
    public String subTitle;
    public String title;
    public String trackArgs;
    public String trackName;
    public String uvTrackName;
}
