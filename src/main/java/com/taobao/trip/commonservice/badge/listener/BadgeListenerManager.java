package com.taobao.trip.commonservice.badge.listener;

import com.taobao.trip.commonservice.badge.BadgeListener;
import com.taobao.trip.commonservice.badge.NodeItem;

import java.util.List;

/**
 * Keeps the badge listeners of each node id and tells them when the node changes.
 */
public interface BadgeListenerManager {

    void notifyListener(String markID, NodeItem item);

    void registerListener(String markID, BadgeListener listener);

    void unRegisterListener(String markID, BadgeListener listener);

    void unRegisterListener(List<String> markIDS, BadgeListener listener);

    void registerListener(List<String> markIDS, BadgeListener listener);
}
