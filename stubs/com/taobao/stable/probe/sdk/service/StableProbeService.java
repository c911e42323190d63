// Stand-in for the stability probe SDK (com.taobao.stable.probe.sdk.service): only the members the app calls; no service behind it.
package com.taobao.stable.probe.sdk.service;

import com.taobao.stable.probe.sdk.monitor.info.StableProbeElementMonitorInfo;
import com.taobao.stable.probe.sdk.monitor.info.StableProbeMonitorInfo;
import com.taobao.stable.probe.sdk.monitor.observer.StableProbeDAIObsever;
import com.taobao.stable.probe.sdk.treelog.element.CombinedElement;
import com.taobao.stable.probe.sdk.treelog.element.IndependentElement;
import com.taobao.stable.probe.sdk.treelog.enums.NodeType;
import com.taobao.stable.probe.sdk.treelog.node.RootNode;
import java.io.Serializable;
import java.util.Map;

public class StableProbeService {
    public void reportMonitorInfo(Serializable p0) {
        
    }
    public Object handleRootNode(Serializable p0, StableProbeDAIObsever p1) {
        return null;
    }
    public com.taobao.stable.probe.sdk.monitor.info.StableProbeMonitorInfo validateCombinedElement(CombinedElement p0) {
        return null;
    }
    public com.taobao.stable.probe.sdk.monitor.info.StableProbeMonitorInfo validateIndependentElement(IndependentElement p0) {
        return null;
    }
    public void computeDai(RootNode p0, StableProbeDAIObsever p1) {
        
    }
    public StableProbeElementMonitorInfo monitorCombined(CombinedElement p0) throws Exception {
        return null;
    }
    public StableProbeElementMonitorInfo monitorIndependent(IndependentElement p0) throws Exception {
        return null;
    }
    public void report(StableProbeMonitorInfo p0) {
        
    }
    public void createElement(NodeType p0, Map<String, Object> p1) {
        
    }
}
