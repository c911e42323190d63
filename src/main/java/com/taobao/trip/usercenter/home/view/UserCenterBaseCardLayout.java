package com.taobao.trip.usercenter.home.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;

import com.taobao.trip.usercenter.home.view.subview.SubTitleBar;

/**
 * A white rounded card of the user center page: a title bar on top, under which subclasses add
 * their rows.
 */
public abstract class UserCenterBaseCardLayout extends LinearLayout {

    /** The card's title bar; subclasses fill it when they get their data. */
    protected SubTitleBar mSubTitleBar;

    public UserCenterBaseCardLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFFFFFFF);
        background.setCornerRadius(12 * context.getResources().getDisplayMetrics().density);
        setBackground(background);
        mSubTitleBar = new SubTitleBar(context);
        addView(mSubTitleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public abstract void initView(Context context);
}
