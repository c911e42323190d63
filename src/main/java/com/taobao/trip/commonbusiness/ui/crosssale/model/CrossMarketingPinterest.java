package com.taobao.trip.commonbusiness.ui.crosssale.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class CrossMarketingPinterest implements Serializable {

    public List<CrossMarketingPinterestItem> items;
    public String title;
}
