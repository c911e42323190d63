// Stand-in for the stability probe SDK (com.taobao.stable.probe.sdk.treelog.factory): only the members the app calls; no service behind it.
package com.taobao.stable.probe.sdk.treelog.factory;

import com.taobao.stable.probe.sdk.treelog.enums.NodeType;
import java.util.Map;

public class ElementFactory {
    public static void createElement(NodeType p0, Map p1) {
        
    }
}
