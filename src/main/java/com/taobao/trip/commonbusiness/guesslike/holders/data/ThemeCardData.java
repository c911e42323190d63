package com.taobao.trip.commonbusiness.guesslike.holders.data;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class ThemeCardData implements Serializable {

    public String bgUrl;
    public String imgUrl;
    public String linkUrl;
    public String subTag;
    public String subTitle;
    public String title;
    public Object trackArg;
}
