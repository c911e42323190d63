/*
 * Acts as a DinamicX data parser. When a template evaluates it with exactly two arguments, the
 * second is taken as an event name, and if a receiver was registered under that name, it is
 * wrapped with the name and passed to the bus's d method. The value it returns to the template is
 * always null.
 */
package com.alibaba.dinamicx.support;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;
import com.tmall.wireless.tangram3.eventbus.BusSupport;
import com.tmall.wireless.tangram3.eventbus.EventHandlerWrapper;
import com.tmall.wireless.tangram3.eventbus.IEventHandlerReceiver;

import java.util.Map;

public class EventBusReceiveHandler extends DXAbsDinamicDataParser {

    private BusSupport busSupport;

    private Map<String, IEventHandlerReceiver> eventHandlerReceivers;

    public EventBusReceiveHandler(BusSupport support, Map<String, IEventHandlerReceiver> eventHandlerReceivers) {
        this.busSupport = support;
        this.eventHandlerReceivers = eventHandlerReceivers;
    }

    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext dxRuntimeContext) {
        // Any argument count other than two is ignored, and the first argument is never read.
        if (args != null && args.length == 2) {
            String eventName = String.valueOf(args[1]);
            // eventHandlerReceivers is null when the render service got a null or empty map, and
            // then nothing is bound.
            if(eventHandlerReceivers != null && eventHandlerReceivers.containsKey(eventName)) {
                busSupport.d(new EventHandlerWrapper(eventName, eventHandlerReceivers.get(eventName)));
            }
        }
        return null;
    }

}
