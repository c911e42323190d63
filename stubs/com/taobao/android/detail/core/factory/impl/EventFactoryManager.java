// Stand-in for the item-detail SDK (com.taobao.android.detail.core.factory.impl): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.factory.impl;

import com.taobao.android.detail.datasdk.factory.base.IEventFactory;
import com.taobao.android.detail.datasdk.model.datamodel.node.NodeBundle;
import com.taobao.android.detail.datasdk.model.datamodel.template.ActionModel;
import com.taobao.android.trade.event.Event;
import java.util.Map;

public class EventFactoryManager {
    public Event makeEvent(ActionModel p0, NodeBundle p1, Object p2, Map p3) {
        return null;
    }
    public void registerFactory(IEventFactory p0, int p1) {
        
    }
}
