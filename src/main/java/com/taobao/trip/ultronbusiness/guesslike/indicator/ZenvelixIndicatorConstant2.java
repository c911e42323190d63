package com.taobao.trip.ultronbusiness.guesslike.indicator;

import android.graphics.Color;

/**
 * Default label colours of the guess-you-like tab indicator: a dark selected label, grey others.
 */
public class ZenvelixIndicatorConstant2 {

    public static final int SELECTED_COLOR = Color.parseColor("#0F131A");
    public static final int UNSELECTED_LABEL_COLOR = Color.parseColor("#5C5F66");
    public static final int UNSELECTED_SUB_LABEL_COLOR = Color.parseColor("#919499");
}
