// Stand-in for the stability probe SDK (com.taobao.stable.probe.sdk.treelog.node): only the members the app calls; no service behind it.
package com.taobao.stable.probe.sdk.treelog.node;

import com.taobao.stable.probe.sdk.treelog.element.CombinedElement;
import com.taobao.stable.probe.sdk.treelog.element.IndependentElement;
import com.taobao.stable.probe.sdk.treelog.element.node.NodeElement;
import com.taobao.stable.probe.sdk.treelog.element.record.LeafElement;

public class LeafNode {
    public String lPoint;
    public Object sCombined;
    public Object sIndependent;
    public Object eCombined;
    public Object eIndependent;
    public Long nTime;

    public LeafNode() {
    }
    public LeafNode(NodeElement p0) {
    }

    public boolean recordIndependent(LeafElement p0) {
        return false;
    }
    public boolean recordCombinedElement(LeafElement p0) {
        return false;
    }
    public IndependentElement getIndependentElement(Object p0) {
        return null;
    }
    public void removeIndependentElement(Object p0) {
        
    }
    public CombinedElement getCombinedElement(Object p0) {
        return null;
    }
    public void removeCombinedElement(Object p0) {
        
    }
}
