// Stand-in for the stability probe SDK (com.taobao.stable.probe.sdk.treelog.element.node): what a new node of the probe tree is, and where it hangs.
package com.taobao.stable.probe.sdk.treelog.element.node;

import com.taobao.stable.probe.sdk.treelog.enums.NodeType;
import java.util.Map;

/**
 * Plain data with public fields; only prevPoint has a setter, and nothing here checks or fills the
 * points.
 */
public class NodeElement {
    public boolean invalid;
    public NodeType nodeType;
    public String rootPoint;
    public String subRootPoint;
    public String prevPoint;
    public String branchPoint;
    public String leafPoint;
    public String describe;
    public Map<String, Object> ext;

    public NodeType getNodeType() {
        return nodeType;
    }

    public String getRootPoint() {
        return rootPoint;
    }

    public String getSubRootPoint() {
        return subRootPoint;
    }

    public String getPrevPoint() {
        return prevPoint;
    }

    public void setPrevPoint(String prevPoint) {
        this.prevPoint = prevPoint;
    }

    public String getBranchPoint() {
        return branchPoint;
    }

    public String getLeafPoint() {
        return leafPoint;
    }

    public String getDescribe() {
        return describe;
    }

    public Map<String, Object> getExt() {
        return ext;
    }
}
