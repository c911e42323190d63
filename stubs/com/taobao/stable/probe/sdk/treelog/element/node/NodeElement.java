// Stand-in for the stability probe SDK (com.taobao.stable.probe.sdk.treelog.element.node): only the members the app calls; no service behind it.
package com.taobao.stable.probe.sdk.treelog.element.node;

import java.util.Map;

public class NodeElement {
    public boolean invalid;

    public String getRootPoint() {
        return null;
    }
    public String getPrevPoint() {
        return null;
    }
    public String getDescribe() {
        return null;
    }
    public Map getExt() {
        return null;
    }
    public String getBranchPoint() {
        return null;
    }
    public com.taobao.stable.probe.sdk.treelog.enums.NodeType getNodeType() {
        return null;
    }
    public Object getSubRootPoint() {
        return null;
    }
    public void setPrevPoint(Object p0) {
        
    }
}
