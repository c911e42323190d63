/*
 * Handles DinamicX tap events for the order detail page. Unless the ISurgeon hook takes the call,
 * it logs the event arguments as JSON under the tag "#####" before going on.
 */
package com.taobao.trip.ultronbusiness.orderdetail.event.handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.container.event.DXFTapEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import mivevan.android.uniapi.UniApi;

/**
 * 处理tap事件
 */
public class OrderDetailEventHandler extends DXFTapEventHandler {
    private static transient ISurgeon $surgeonFlag;
    private static final String[] trackKeys = {"url", "spm", "track_name", "track_args", "type", "value", "value2", "value3", "value4"};

    @Override
    public void handleEvent(DXEvent event, Object[] args, DXRuntimeContext context) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, event, args, context});
            return;
        }
        // Null args log an empty string instead of a JSON array.
        UniApi.c().w("#####", args != null ? JSON.toJSONString(args) : "");
        if (args != null && args.length >= 5 && (args[4] instanceof String)) {
            String str = (String) args[4];
        }
        throw null;
    }
}
