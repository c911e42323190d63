package com.taobao.trip.commonservice.badge.update;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Node ids whose mark failed on the server, kept until a later answer for the node arrives.
 */
public class MarkErrorNodeManager {

    private final Set<String> errorNodes = new LinkedHashSet<>();

    public synchronized void addErrorNodes(List<String> nodeIds) {
        if (nodeIds != null) {
            errorNodes.addAll(nodeIds);
        }
    }

    public synchronized void removeErrorNode(String nodeId) {
        errorNodes.remove(nodeId);
    }

    public synchronized boolean isErrorNode(String nodeId) {
        return errorNodes.contains(nodeId);
    }

    public synchronized void clear() {
        errorNodes.clear();
    }
}
