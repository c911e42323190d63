/*
 * The top-level tree-log node, built from a NodeElement, that keeps its branch nodes keyed by
 * bPoint. Looking up a missing branch or adding a branch whose point is already present reports a
 * node error and throws. The root's own lifecycle elements are recorded through BaseNode's
 * combined-element methods.
 */
package com.taobao.stable.probe.sdk.treelog.node;

import androidx.annotation.Keep;

import com.taobao.stable.probe.sdk.log.StableProbeLog;
import com.taobao.stable.probe.sdk.monitor.error.StableProbeMonitorErrorFactory;
import com.taobao.stable.probe.sdk.treelog.element.node.NodeElement;

import java.util.HashMap;
import java.util.Map;

@Keep
public class RootNode extends BaseNode {
    /**
     * Plain HashMap, so reportRootNode visits branches in no fixed order.
     */
    public Map<String, BranchNode> branchNodes;

    public RootNode(NodeElement _nodeElement) {
        super(_nodeElement.getRootPoint(), _nodeElement.getPrevPoint(), _nodeElement.getDescribe(),
                _nodeElement.getExt());
    }

    public BranchNode getBranchNode(String _bPoint) throws Exception {
        if (branchNodes != null && branchNodes.containsKey(_bPoint)) {
            return branchNodes.get(_bPoint);
        } else {

            Exception ex = StableProbeLog.newException("RootNode Get BranchNode Null!");

            triggerReport(
                    StableProbeMonitorErrorFactory.getNodeErrorInfo(1010)
                            .errorMessage(ex.getMessage()).param("rootNode", this)
                            .param("get_branchPoint", _bPoint));

            throw ex;
        }
    }

    /**
     * A second branch with the same bPoint is rejected rather than replacing the first.
     */
    public void setBranchNode(BranchNode _branchNode) throws Exception {
        if (branchNodes == null) {
            branchNodes = new HashMap<>();
        }

        if (branchNodes.containsKey(_branchNode.bPoint)) {

            Exception ex = StableProbeLog.newException("RootNode Set BranchNode Repeat!");

            triggerReport(
                    StableProbeMonitorErrorFactory.getNodeErrorInfo(1009)
                            .errorMessage(ex.getMessage()).param("rootNode", this)
                            .param("repeat_branchNode", _branchNode));

            throw ex;
        } else {
            branchNodes.put(_branchNode.bPoint, _branchNode);
        }
    }
}
