package com.taobao.trip.commonservice.badge.update;

import com.taobao.trip.commonservice.badge.BadgeListener;
import com.taobao.trip.commonservice.badge.NodeItem;
import com.taobao.trip.commonservice.badge.cache.BadgeCache;
import com.taobao.trip.commonservice.badge.listener.BadgeListenerManager;

/**
 * The message ("wang") node, BadgeUpdator.MESSAGE_NODE_ID, and the message nodes under it
 * ("Message_..."). A change of a node under it also reaches the listeners of the message node.
 */
public class WangMonitor {

    private static final String MESSAGE_PREFIX = "Message_";

    private final BadgeCache badgeCache;
    private final BadgeListenerManager listenerManager;

    public WangMonitor(BadgeCache badgeCache, BadgeListenerManager listenerManager) {
        this.badgeCache = badgeCache;
        this.listenerManager = listenerManager;
    }

    public boolean isWang(String nodeId) {
        return BadgeUpdator.MESSAGE_NODE_ID.equals(nodeId);
    }

    public boolean isRelNode(String nodeId) {
        return nodeId != null && nodeId.startsWith(MESSAGE_PREFIX);
    }

    /** Sends the item to the listener, or to all its node's listeners when listener is null. */
    public void notifyWangRelativeNode(NodeItem item, BadgeListener listener) {
        if (item == null) {
            return;
        }
        if (listener != null) {
            listener.badgeChanged(item.getNodeId(), item);
            return;
        }
        listenerManager.notifyListener(item.getNodeId(), item);
        if (!isWang(item.getNodeId())) {
            NodeItem wang = badgeCache.getNodeItem(BadgeUpdator.MESSAGE_NODE_ID);
            if (wang != null) {
                listenerManager.notifyListener(wang.getNodeId(), (NodeItem) wang.clone());
            }
        }
    }

    /** Gives the listener the cached state of the message node or of a node under it. */
    public void notifyWangElseRelNode(String nodeId, BadgeListener listener) {
        NodeItem item = badgeCache.getNodeItem(nodeId);
        if (item != null) {
            notifyWangRelativeNode((NodeItem) item.clone(), listener);
        }
    }
}
