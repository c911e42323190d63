package com.taobao.trip.commonbusiness.ui.crosssale.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class CrossMarketingCard implements Serializable {

    public String actionParam;
    public List<CrossMarketingCardItem2> items;
    public String moreLink;
    public String moreText;
    public String title;
    public String trackArgs;
    public String trackName;
}
