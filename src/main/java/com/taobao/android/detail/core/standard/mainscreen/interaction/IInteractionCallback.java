package com.taobao.android.detail.core.standard.mainscreen.interaction;

import java.util.Map;

/**
 * Interaction protocol
 */
public interface IInteractionCallback {
    /**
     * post message event
     *
     * @param eventName event name
     * @param params    event data
     */
    boolean postMessage(String eventName, Map<String, Object> params);
}
