package com.taobao.trip.commonbusiness.guesslikev2.widgets;

import android.graphics.Color;

/**
 * Default colours of the tab indicator (ZenvelixTabView): a dark selected title, a grey one otherwise.
 */
public class ZenvelixIndicatorConstant2 {

    public static final int ICT_TEXT_COLOR_SELECTED = Color.parseColor("#0F131A");
    public static final int ICT_TEXT_COLOR = Color.parseColor("#5C5F66");
    public static final int ICT_SUB_TEXT_COLOR = Color.parseColor("#919499");
}
