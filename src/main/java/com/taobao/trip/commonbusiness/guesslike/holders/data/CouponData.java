package com.taobao.trip.commonbusiness.guesslike.holders.data;

import com.taobao.trip.commonbusiness.guesslike.data.TrackArgs;
import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class CouponData implements Serializable {

    public String linkUrl;
    public String price;
    public String priceName;
    public String subTitle;
    public String title;
    public TrackArgs trackArg;
}
