/*
 * Flips the expanded state of an order's traffic section. The container model is found by the
 * frame id in argument 6, the "expand" flag in its fields.traffic data is inverted, the model is
 * marked dirty, and the container engine refreshes it.
 */
package com.taobao.trip.ultronbusiness.orderlist.event;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.container.ContainerEngine;
import com.taobao.android.container.model.DXCModel;
import com.taobao.trip.ultronbusiness.orderlist.IOrderListBiz;

public class ToggleExpendEvent extends BaseEvent {

    private ContainerEngine containerEngine;

    public ToggleExpendEvent(IOrderListBiz biz) {
        super(biz);
        // The engine is read once here, so release clearing biz does not remove it from this
        // event.
        containerEngine = biz.getIContainerEngine();
    }

    @Override
    public void execute(Object[] args) {
        if (args != null && args.length >= 7) {
            String frameId = String.valueOf(args[6]);
            DXCModel forDysOrder = containerEngine.getDXCModelByID(frameId);
            JSONObject traffic=forDysOrder.getDMComponent().getData().getJSONObject("fields").getJSONObject("traffic");
            boolean expand=false;
            // A missing flag counts as collapsed, so the first toggle sets it to true.
            if(traffic.containsKey("expand")){
                expand=traffic.getBoolean("expand");
            }
            traffic.put("expand",!expand);
            forDysOrder.makeDirty();
            containerEngine.refresh(forDysOrder);


        }
    }
}
