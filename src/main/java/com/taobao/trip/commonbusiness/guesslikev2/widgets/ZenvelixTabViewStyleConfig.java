package com.taobao.trip.commonbusiness.guesslikev2.widgets;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class ZenvelixTabViewStyleConfig implements Serializable {

    public int bgImageWidth;
    public int borderPadding;
    public int gapLineHeight;
    public int height;
    public int subTitleMarginTop;
    public int subtitleHeight;
    public float subtitleSize;
    public int tagHeight;
    public int tagWidth;
    public int titleHeight;
    public int titleMarginTop;
    public float titleSelectedSize;
    public float titleUnselectedSize;
    public int width;
}
