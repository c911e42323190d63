package com.taobao.trip.commonbusiness.guesslikev2.widgets;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class ZenvelixTabViewStyleConfig implements Serializable {

    public Object bgImageWidth;
    public int borderPadding;
    public Object gapLineHeight;
    public int height;
    public int subTitleMarginTop;
    public Object subtitleHeight;
    public float subtitleSize;
    public Object tagHeight;
    public Object tagWidth;
    public Object titleHeight;
    public int titleMarginTop;
    public float titleSelectedSize;
    public float titleUnselectedSize;
    public int width;
}
