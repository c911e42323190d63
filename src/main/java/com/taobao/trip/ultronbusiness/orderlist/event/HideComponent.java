package com.taobao.trip.ultronbusiness.orderlist.event;

import com.taobao.android.container.ContainerEngine;
import com.taobao.trip.ultronbusiness.orderlist.IOrderListBiz;

/**
 * Takes a card off the list (e.g. a closed tip): args[6] is the card's frame id.
 */
public class HideComponent extends BaseEvent {

    public HideComponent(IOrderListBiz biz) {
        super(biz);
    }

    @Override
    public void execute(Object[] args) {
        if (args == null || args.length < 7 || biz == null) {
            return;
        }
        ContainerEngine containerEngine = biz.getIContainerEngine();
        if (containerEngine != null) {
            containerEngine.remove(String.valueOf(args[6]));
            containerEngine.refresh();
        }
    }
}
