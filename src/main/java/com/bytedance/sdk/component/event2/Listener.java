/*
 * Contract for receiving enter and exit notifications, each carrying a request context and a
 * parameter map.
 */
package com.bytedance.sdk.component.event2;

import com.bytedance.sdk.component.request.RequestContext;

import java.util.Map;

public interface Listener {

    void onEnter(RequestContext context, Map<String, Object> params);

    void onExit(RequestContext context, Map<String, Object> params);
}
