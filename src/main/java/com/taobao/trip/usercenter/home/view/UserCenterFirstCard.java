package com.taobao.trip.usercenter.home.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The first card of the user center page (navigation or VIP card), which sits under the member
 * header.
 */
public class UserCenterFirstCard extends FrameLayout {

    public UserCenterFirstCard(Context context) {
        super(context);
    }
}
