package com.taobao.trip.ultronbusiness.orderlist;

import android.content.Context;

import com.taobao.android.container.ContainerEngine;
import com.taobao.trip.ultronbusiness.orderlist.dialog.OrderListPhoneDialog;

/**
 * What the order list's events and controllers need from the screen that hosts the list.
 */
public interface IOrderListBiz {

    Context getIContext();

    ContainerEngine getIContainerEngine();

    OrderListPresenter getIPresenter();

    OrderListPhoneDialog getOrderListPhoneDialog();

    OrderListView getPresenterView();
}
