package com.taobao.trip.commonbusiness.guesslike.view;

import android.content.Context;
import android.util.AttributeSet;

import mivevan.android.navbar.tab.widget.tablayout.ZenvelixTabLayout;

/**
 * The tab row of the guess-you-like list, one tab per page of its pager.
 */
public class GuessLikeZenvelixTabLayout extends ZenvelixTabLayout {

    public GuessLikeZenvelixTabLayout(Context context) {
        super(context);
    }

    public GuessLikeZenvelixTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuessLikeZenvelixTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
