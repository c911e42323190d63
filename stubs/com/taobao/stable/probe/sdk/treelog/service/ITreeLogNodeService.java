// Stand-in for the stability probe SDK (com.taobao.stable.probe.sdk.treelog.service): only the members the app calls; no service behind it.
package com.taobao.stable.probe.sdk.treelog.service;

import com.taobao.stable.probe.sdk.treelog.element.node.NodeElement;
import com.taobao.stable.probe.sdk.treelog.node.RootNode;

public interface ITreeLogNodeService {
    void createLeafNode(NodeElement p0) throws Exception;
    void dispatchNode(NodeElement p0) throws Exception;
    void createRootNode(NodeElement p0) throws Exception;
    RootNode getCurrentRootNode() throws Exception;
    RootNode getRootNode(String p0) throws Exception;
    boolean removeRootNode(String p0) throws Exception;
}
