package com.taobao.trip.commonservice.badge.cache;

import com.taobao.trip.commonservice.badge.NodeItem;

import java.util.HashMap;
import java.util.Map;

/**
 * The last badge state known for each node id.
 */
public class BadgeCache {

    private final Map<String, NodeItem> items = new HashMap<>();

    /** True when the item should reach the listeners: the node is new or the item is newer than the cached one. */
    public synchronized boolean checkNotify(NodeItem item) {
        if (item == null || item.getNodeId() == null) {
            return false;
        }
        NodeItem cached = items.get(item.getNodeId());
        return cached == null || item.getVersion() > cached.getVersion();
    }

    public synchronized void udpateCache(NodeItem item) {
        if (item != null && item.getNodeId() != null) {
            items.put(item.getNodeId(), item);
        }
    }

    public synchronized NodeItem getNodeItem(String nodeId) {
        return items.get(nodeId);
    }

    public synchronized void clear() {
        items.clear();
    }
}
