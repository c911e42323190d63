package com.taobao.trip.commonbusiness.ui.crosssale.model;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class CrossMarketingPinterestItem implements Serializable {

    public String actionParam;
    public String link;
    public String location;
    public String nativeLink;
    public String picUrl;
    public String price;
    public String summary;
    public String text;
    public String title;
    public String trackArgs;
    public String trackName;
}
