// Stand-in for the Weex rendering engine SDK (com.taobao.weex.ui.action): what the page script gave a component; keeps its attributes.
package com.taobao.weex.ui.action;

import java.util.HashMap;
import java.util.Map;

public class BasicComponentData {
    private final Map<String, Object> attrs = new HashMap<>();

    public Map<String, Object> getAttrs() {
        return attrs;
    }
}
