// Stand-in for the stability probe SDK (com.taobao.stable.probe.sdk.monitor.info): the error report of a tree node; code, message and params are kept by StableProbeMonitorInfo.
package com.taobao.stable.probe.sdk.monitor.info;

import com.taobao.stable.probe.sdk.treelog.node.RootNode;

public class StableProbeNodeMonitorInfo extends StableProbeMonitorInfo {
    private RootNode rootNode;

    public StableProbeNodeMonitorInfo() {
    }

    public StableProbeNodeMonitorInfo(RootNode rootNode) {
        this.rootNode = rootNode;
    }

    public StableProbeNodeMonitorInfo rootNode(RootNode rootNode) {
        this.rootNode = rootNode;
        return this;
    }

    @Override
    public String getMonitorCase() {
        String monitorCase = super.getMonitorCase();
        return rootNode == null ? monitorCase : String.format("%s_%s", rootNode.rPoint, monitorCase);
    }

    @Override
    public RootNode getRootNode() {
        return rootNode != null ? rootNode : super.getRootNode();
    }
}
