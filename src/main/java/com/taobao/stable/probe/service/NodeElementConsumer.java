package com.taobao.stable.probe.service;

import com.taobao.stable.probe.sdk.treelog.element.node.NodeElement;
import com.taobao.stable.probe.sdk.treelog.service.impl.TreeLogNodeService;

import io.reactivex.functions.Consumer;

/**
 * Dispatches a node to the tree-log node service, then lets the service track it when it is a
 * root. Null and invalid elements are ignored.
 */
class NodeElementConsumer implements Consumer<NodeElement> {
    TBMsgService service;

    @Override
    public void accept(NodeElement element) throws Exception {
        if (element != null) {
            if (!element.invalid) {
                // 节点分发
                TreeLogNodeService.getInstance().dispatchNode(element);
                // 记录根节点
                TBMsgService.recordRoot(service, element);
            }
        }
    }
}
