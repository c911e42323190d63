package com.taobao.trip.ultronbusiness.guesslike.indicator;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class ZenvelixTabViewStyleConfig implements Serializable {

    public int labelHeight;
    public float labelTextSize;
    public int labelTopMargin;
    public float selectedLabelTextSize;
    public int subLabelHeight;
    public float subLabelTextSize;
    public int subLabelTopMargin;
    public int tabEdgeMargin;
    public int tabHeight;
    public int tabWidth;
}
