/*
 * A second-level tree-log node, identified by bPoint and built from a NodeElement, that keeps its
 * leaf nodes keyed by lPoint. Looking up a missing leaf or adding a leaf whose point is already
 * present reports a node error through BaseNode.triggerReport and then throws. Element recording
 * comes from BaseNode.
 */
package com.taobao.stable.probe.sdk.treelog.node;

import androidx.annotation.Keep;

import com.taobao.stable.probe.sdk.log.StableProbeLog;
import com.taobao.stable.probe.sdk.monitor.error.StableProbeMonitorErrorFactory;
import com.taobao.stable.probe.sdk.treelog.element.node.NodeElement;

import java.util.HashMap;
import java.util.Map;

@Keep
public class BranchNode extends BaseNode {
    /**
     * Key under which RootNode.setBranchNode stores this branch, and the value branch and leaf
     * elements use to find it.
     */
    public String bPoint;
    public Map<String, LeafNode> leafNodes;

    public BranchNode(NodeElement _nodeElement) {
        super(_nodeElement.getRootPoint(), _nodeElement.getPrevPoint(), _nodeElement.getDescribe(),
                _nodeElement.getExt());
        bPoint = _nodeElement.getBranchPoint();
    }

    public LeafNode getLeafNode(String _lPoint) throws Exception {
        if (leafNodes != null && leafNodes.containsKey(_lPoint)) {
            return leafNodes.get(_lPoint);
        } else {

            Exception ex = StableProbeLog.newException("BranchNode Get LeafNode Null!");

            triggerReport(
                    StableProbeMonitorErrorFactory.getNodeErrorInfo(1012)
                            .errorMessage(ex.getMessage()).param("branchNode", this)
                            .param("get_leafPoint", _lPoint));

            throw ex;
        }
    }

    /**
     * A duplicate lPoint is rejected rather than replaced, so the first leaf added for a point
     * stays. The map is a plain HashMap, so leaves have no set iteration order.
     */
    public void setLeafNode(LeafNode _leafNode) throws Exception {
        if (leafNodes == null) {
            leafNodes = new HashMap<>();
        }

        if (leafNodes.containsKey(_leafNode.lPoint)) {

            Exception ex = StableProbeLog.newException("BranchNode Set LeafNode Repeat!");

            triggerReport(
                    StableProbeMonitorErrorFactory.getNodeErrorInfo(1011)
                            .errorMessage(ex.getMessage()).param("branchNode", this)
                            .param("repeat_leafNode", _leafNode));

            throw ex;
        } else {
            leafNodes.put(_leafNode.lPoint, _leafNode);
        }
    }
}
