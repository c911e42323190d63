/*
 * Base subscriber whose default handleEvent returns DetailEventResult.FAILURE, so subclasses must
 * override it to report success; getFullClassName returns a placeholder unless overridden.
 */
package com.taobao.android.detail.core.event.subscriber.basic;

import com.taobao.android.detail.core.event.DetailEventResult;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.EventSubscriber;

public abstract class BaseEventSubscriber<T extends Event> implements EventSubscriber<T>{

    @Override
    public EventResult handleEvent(T event) {
        return DetailEventResult.FAILURE;
    }
    protected String getFullClassName(){
        return "not override";
    }
}
