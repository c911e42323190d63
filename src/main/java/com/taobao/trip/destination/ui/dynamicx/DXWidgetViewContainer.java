package com.taobao.trip.destination.ui.dynamicx;

import java.util.HashMap;
import java.util.Map;

/**
 * The native components a DinamicX page keeps for its widget nodes, by key (such as "coupon0"),
 * so a re-rendered node gets back the component it made before.
 */
public class DXWidgetViewContainer {

    private final Map<String, ViewComponent> components = new HashMap<>();

    public ViewComponent getComponent(String key) {
        return components.get(key);
    }

    public void putComponent(ViewComponent component, String key) {
        components.put(key, component);
    }
}
