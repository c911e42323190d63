package com.taobao.trip.ultronbusiness.orderlist.bean;

import android.view.View;

/**
 * One entry of the "more" popup of an order card: its title and what a tap on it does.
 */
public class NavigationPopupItem {

    public View.OnClickListener clickListener;
    public String title;

    public NavigationPopupItem(String title, View.OnClickListener clickListener) {
        this.title = title;
        this.clickListener = clickListener;
    }
}
