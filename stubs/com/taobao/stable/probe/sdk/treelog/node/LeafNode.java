// Stand-in for the stability probe SDK (com.taobao.stable.probe.sdk.treelog.node): a leaf of the probe tree; BaseNode records its elements.
package com.taobao.stable.probe.sdk.treelog.node;

import com.taobao.stable.probe.sdk.treelog.element.node.NodeElement;

public class LeafNode extends BaseNode {
    /** The key its branch keeps it under. */
    public String lPoint;

    public LeafNode(NodeElement nodeElement) {
        super(nodeElement.getRootPoint(), nodeElement.getPrevPoint(), nodeElement.getDescribe(), nodeElement.getExt());
        lPoint = nodeElement.getLeafPoint();
    }
}
