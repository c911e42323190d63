package com.taobao.trip.commonbusiness.calendar.data;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class CalendarPriceBean implements Serializable {

    private boolean needShowFirstIcon;
    private boolean needShowThirdText;
    public String date;
    public String firstIcon;
    public String thirdIcon;
    public String thirdText;
    public String thirdTextColor;
    public String thirdTextSelectColor;

    public boolean isNeedShowFirstIcon() {
        return needShowFirstIcon;
    }

    public boolean isNeedShowThirdText() {
        return needShowThirdText;
    }
}
