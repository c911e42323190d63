package com.taobao.trip.fliggybuy.basic.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data of ZenvelixMileExchangeInfoVO as the server sends it; fields are read by name.
 */
public class ZenvelixMileExchangeInfoVO implements Serializable {
    public String selectedId;
    public String title;
    public List<ZenvelixMileExchangeInfoVO.ZenvelixMileExchangeItem> zenvelixPointItemOptions;

    public static class ZenvelixMileExchangeItem implements Serializable {
        public boolean checked;
        public boolean disabled;
        public String id;
        public String subTitle;
        public String title;
    }
}
