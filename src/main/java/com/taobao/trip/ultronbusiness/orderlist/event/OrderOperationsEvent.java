package com.taobao.trip.ultronbusiness.orderlist.event;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.ultronbusiness.orderlist.IOrderListBiz;
import com.taobao.trip.ultronbusiness.orderlist.bean.BaseButton;
import com.taobao.trip.ultronbusiness.orderlist.controller.BottomButtonController;

/**
 * A tap on one of the buttons shown on an order card (pay, cancel, delete, call, ...): args[5] holds
 * the button's JSON and args[6] the card's frame id, as for the "more" buttons.
 */
public class OrderOperationsEvent extends BaseEvent {

    private final BottomButtonController bottomButtonController;

    public OrderOperationsEvent(IOrderListBiz biz) {
        super(biz);
        bottomButtonController = new BottomButtonController(biz);
    }

    @Override
    public void execute(Object[] args) {
        if (args == null || args.length < 7) {
            return;
        }
        JSONObject buttonJson = args[5] instanceof JSONObject ? (JSONObject) args[5] : JSON.parseObject(String.valueOf(args[5]));
        if (buttonJson == null) {
            return;
        }
        BaseButton button = JSON.parseObject(buttonJson.toJSONString(), BaseButton.class);
        bottomButtonController.handleButtonClick(view, button, buttonJson, String.valueOf(args[6]));
    }
}
