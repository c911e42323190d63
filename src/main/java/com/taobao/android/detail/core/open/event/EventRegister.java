/*
 * Wraps one EventFactoryManager per instance and forwards factory registration and event creation
 * to it, so callers hold an EventRegister instead of the manager itself. Factories registered with
 * a type are handed to the manager for later makeEvent calls. destroy drops the manager, so it
 * must be the last call on an instance, and getEventFactoryManager returns null afterwards.
 */
package com.taobao.android.detail.core.open.event;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.core.factory.impl.EventFactoryManager;
import com.taobao.android.detail.core.utils.DetailTLog;
import com.taobao.android.detail.datasdk.factory.base.IEventFactory;
import com.taobao.android.detail.datasdk.model.datamodel.node.NodeBundle;
import com.taobao.android.detail.datasdk.model.datamodel.template.ActionModel;
import com.taobao.android.trade.event.Event;

import java.util.Map;

public class EventRegister {
    private static final String TAG = "EventRegister";

    private EventFactoryManager mEventFactoryManager = new EventFactoryManager();


    public void destroy() {
        DetailTLog.w(TAG, "destroy");
        // Clearing the reference lets the manager and the factories it holds be collected once
        // nothing else refers to them.
        this.mEventFactoryManager = null;
    }

    public EventFactoryManager getEventFactoryManager() {
        return this.mEventFactoryManager;
    }

    public Event makeEvent(ActionModel paramActionModel, NodeBundle paramNodeBundle, JSONObject params, Map<String, Object> paramMap) {
        return this.mEventFactoryManager.makeEvent(paramActionModel, paramNodeBundle, params, paramMap);
    }

    public void registerFactory(IEventFactory paramIEventFactory, int type) {
        this.mEventFactoryManager.registerFactory(paramIEventFactory, type);
    }

}
