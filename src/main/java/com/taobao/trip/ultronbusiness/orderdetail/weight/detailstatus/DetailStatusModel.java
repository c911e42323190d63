package com.taobao.trip.ultronbusiness.orderdetail.weight.detailstatus;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class DetailStatusModel implements Serializable {

    public String dateDesc;
    public String icon;
    public JumpInfo jumpInfo;
    public String status;
    public String title;

    /** Where a tap on the step's icon leads. */
    public static class JumpInfo implements Serializable {

        public String jumpH5Url;
    }
}
