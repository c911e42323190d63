package com.taobao.trip.commonbusiness.commonpublisher.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class CommodityBean implements Serializable {

    public List<CommodityItem> selectedData;

    public static class CommodityItem implements Serializable {

        public String id;
        public String imageUrl;
    }
}
