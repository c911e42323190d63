/*
 * Posts a DinamicX event onto Tangram's event bus. The first argument names the event, and an
 * optional second argument, a JSON object string, supplies string parameters for it.
 */
package com.alibaba.dinamicx.support;

import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.tmall.wireless.tangram3.eventbus.BusSupport;
import com.tmall.wireless.tangram3.eventbus.Event;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class EventBusPostHandler extends DXAbsEventHandler {

    private BusSupport busSupport;

    public EventBusPostHandler(BusSupport support) {
        this.busSupport = support;
    }

    @Override
    public void handleEvent(DXEvent dxEvent, Object[] args, DXRuntimeContext dxRuntimeContext) {
        // With no arguments no event is posted.
        if (args != null && args.length>0) {
            String eventName = String.valueOf(args[0]);
            HashMap<String, String> params = null;
            if(args.length>1) {
                try {
                    // Uses org.json rather than fastjson, and each value is read with getString
                    // and stored as text, so {"id":"5"} gives the parameter id=5.
                    JSONObject jsonParams = new JSONObject(String.valueOf(args[1]));
                    params = new HashMap<>();
                    for(Iterator it = jsonParams.keys(); it.hasNext();){
                        String key = (String) it.next();
                        params.put(key, jsonParams.getString(key));
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Event event = new Event();
            event.a = eventName;
            if(params != null){
                event.c = params;
            }
            busSupport.c(event);
        }
    }
}
