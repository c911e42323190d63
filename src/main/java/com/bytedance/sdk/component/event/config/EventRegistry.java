/*
 * Holds the process-wide map of event groups by name, filled from a JSON tree whose top-level keys
 * are group names.
 */
package com.bytedance.sdk.component.event.config;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public enum EventRegistry {
    INSTANCE;

    private Map<String, EventGroup> events = new HashMap<>();

    public EventGroup findEvent(String name) {
        return events.get(name);
    }

    public void loadEvents(JSONObject eventTree) {
        //多个事件组合
        Iterator<String> groups = eventTree.keys();
        while (groups.hasNext()) {
            try {
                // Each key is copied into its own single-key object so that EventGroup takes that
                // key as its name; a later group with the same name replaces the earlier one.
                JSONObject event = new JSONObject();
                String key = groups.next();
                //事件名称
                event.putOpt(key, eventTree.opt(key));
                //事件解析组
                EventGroup eventGroup = new EventGroup(event);
                events.put(eventGroup.getName(), eventGroup);
            } catch (JSONException e) {
            }
        }
    }
}
