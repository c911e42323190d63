package com.taobao.trip.commonbusiness.guesslikev2.widgets;

import android.graphics.Color;

/**
 * Default colours of the tab indicator (ZenvelixTabView4): a dark selected title, a grey one otherwise.
 */
public class ZenvelixIndicatorConstant4 {

    public static final int ICT_TEXT_COLOR_SELECTED = Color.parseColor("#0F131A");
    public static final int ICT_TEXT_COLOR = Color.parseColor("#5C5F66");
    public static final int ICT_SUB_TEXT_COLOR = Color.parseColor("#919499");
    public static final int ICT_GAP_COLOR = Color.parseColor("#E6E8EB");
}
