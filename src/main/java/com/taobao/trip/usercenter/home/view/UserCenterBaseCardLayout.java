package com.taobao.trip.usercenter.home.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;

/**
 * A white rounded card of the user center page; subclasses add their rows.
 */
public abstract class UserCenterBaseCardLayout extends LinearLayout {

    public UserCenterBaseCardLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFFFFFFF);
        background.setCornerRadius(12 * context.getResources().getDisplayMetrics().density);
        setBackground(background);
    }

    public abstract void initView(Context context);
}
