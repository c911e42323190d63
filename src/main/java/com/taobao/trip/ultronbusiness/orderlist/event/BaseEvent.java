package com.taobao.trip.ultronbusiness.orderlist.event;

import com.taobao.android.dinamicx.DXRootView;
import com.taobao.trip.ultronbusiness.orderlist.IOrderListBiz;

/**
 * An action of an order card (pay, delete, more, ...). OrderListEventHandler binds the card's view
 * and runs the action with the event's arguments.
 */
public abstract class BaseEvent {

    public IOrderListBiz biz;
    public DXRootView view;

    public BaseEvent(IOrderListBiz biz) {
        this.biz = biz;
    }

    public void bindView(DXRootView view) {
        this.view = view;
    }

    public abstract void execute(Object[] args);
}
