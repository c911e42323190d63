/*
 * Tests BadgeUpdator, which applies NodeItems to a badge cache and notifies listeners through a
 * BadgeListenerManagerImpl. A newer version reaches the listeners as a copy, and an older one is
 * dropped. A change to a Message_ node also notifies the MESSAGE_NODE_ID listeners. A separate
 * test checks how ObjectParserUtils turns a query response's BadgeDTOs into NodeItems.
 */
package com.taobao.trip.commonservice.badge.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.taobao.trip.commonservice.badge.BadgeListener;
import com.taobao.trip.commonservice.badge.NodeItem;
import com.taobao.trip.commonservice.badge.listener.BadgeListenerManagerImpl;
import com.taobao.trip.commonservice.badge.request.BadgeDTO;
import com.taobao.trip.commonservice.badge.request.QueryResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Badge state: newer answers reach a node's listeners as copies, older ones are dropped. */
public class BadgeUpdatorTest {

    static class Recorder implements BadgeListener {
        final List<String> ids = new ArrayList<>();
        final List<NodeItem> items = new ArrayList<>();

        @Override
        public void badgeChanged(String id, NodeItem nodeItem) {
            ids.add(id);
            items.add(nodeItem);
        }
    }

    /**
     * Builds a NodeItem with only the id, count and version that these tests compare.
     */
    private static NodeItem item(String id, int count, long version) {
        NodeItem item = new NodeItem();
        item.setNodeId(id);
        item.setCount(count);
        item.setVersion(version);
        return item;
    }

    @Test
    public void newerItemsReachListenersAsCopiesAndOlderOnesAreDropped() {
        BadgeListenerManagerImpl listeners = new BadgeListenerManagerImpl();
        Recorder recorder = new Recorder();
        listeners.registerListener("order", recorder);
        BadgeUpdator updator = new BadgeUpdator(listeners);

        NodeItem first = item("order", 3, 10);
        updator.applyNodeItem(first);
        // The versions go 10, 9, 11: version 9 is below the cached 10 and is dropped, and 11 is
        // applied. That gives two notifications, with counts 3 and 5.
        updator.applyNodeItem(item("order", 1, 9));
        updator.applyNodeItem(item("order", 5, 11));

        assertEquals(2, recorder.items.size());
        assertEquals(3, recorder.items.get(0).getCount());
        // The listener gets a different object from the one applied, yet with equal content.
        assertNotSame(first, recorder.items.get(0));
        assertEquals(5, recorder.items.get(1).getCount());
        // The cache keeps the state from the last accepted item, count 5.
        assertEquals(5, updator.getBadgeCache().getNodeItem("order").getCount());
    }

    @Test
    public void aMessageNodeChangeAlsoReachesTheMessageNodesListeners() {
        BadgeListenerManagerImpl listeners = new BadgeListenerManagerImpl();
        Recorder wang = new Recorder();
        listeners.registerListener(BadgeUpdator.MESSAGE_NODE_ID, wang);
        BadgeUpdator updator = new BadgeUpdator(listeners);

        updator.applyNodeItem(item(BadgeUpdator.MESSAGE_NODE_ID, 2, 1));
        // Applying the chat node notifies the message-node listener a second time. That call
        // carries count 2, the message node's own count, not the chat's 1.
        updator.applyNodeItem(item("Message_chat", 1, 1));

        assertEquals(Arrays.asList(BadgeUpdator.MESSAGE_NODE_ID, BadgeUpdator.MESSAGE_NODE_ID), wang.ids);
        assertEquals(2, wang.items.get(1).getCount());
    }

    @Test
    public void queryAnswersMapStyleAndElimination() {
        BadgeDTO bubble = new BadgeDTO();
        bubble.setNodeId("a");
        bubble.setStyle("BUBBLE");
        bubble.setElimination("IMMEDIATELY");
        bubble.setBadgeUpdateTime(7);
        BadgeDTO text = new BadgeDTO();
        text.setNodeId("b");
        text.setStyle("TEXT");
        BadgeDTO point = new BadgeDTO();
        point.setNodeId("c");
        point.setStyle("POINT");
        QueryResponse response = new QueryResponse();
        // The null entry is skipped, so three items come back in input order.
        response.setBadgeDTOList(Arrays.asList(bubble, null, text, point));

        List<NodeItem> items = ObjectParserUtils.parseBadgeQueryResponseToNodeItem(response);

        assertEquals(3, items.size());
        // Traced through the assertions: BUBBLE gives style 0, POINT gives 1 and TEXT gives 2.
        // IMMEDIATELY gives elimination 0, and an unset elimination gives 1. badgeUpdateTime
        // becomes the version.
        assertEquals(0, items.get(0).getStyle());
        assertEquals(0, items.get(0).getElimination());
        assertEquals(7, items.get(0).getVersion());
        assertEquals(2, items.get(1).getStyle());
        assertEquals(1, items.get(1).getElimination());
        assertEquals(1, items.get(2).getStyle());
    }
}
