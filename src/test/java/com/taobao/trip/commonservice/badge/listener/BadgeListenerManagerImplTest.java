/*
 * Tests BadgeListenerManagerImpl's routing of badge changes to listeners by mark id. The Recorder
 * listeners record every id they receive and the last item. The tests cover duplicate
 * registration, an empty id, a null listener, an unknown id, a null item, and unregistration.
 */
package com.taobao.trip.commonservice.badge.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.taobao.trip.commonservice.badge.BadgeListener;
import com.taobao.trip.commonservice.badge.NodeItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Red-dot badges: listeners registered per mark id get that id's badge changes. */
public class BadgeListenerManagerImplTest {

    /**
     * Records each notified id in order and keeps the last item, so tests can check both the count
     * of calls and which item arrived.
     */
    static class Recorder implements BadgeListener {
        final List<String> ids = new ArrayList<>();
        NodeItem last;

        @Override
        public void badgeChanged(String id, NodeItem nodeItem) {
            ids.add(id);
            last = nodeItem;
        }
    }

    @Test
    public void notifiesEachListenerOfItsMarkIdsOnce() {
        BadgeListenerManagerImpl manager = new BadgeListenerManagerImpl();
        Recorder mine = new Recorder();
        Recorder other = new Recorder();
        // mine is registered for msg twice, once by list and once alone. The assertions expect one
        // call per msg notification all the same.
        manager.registerListener(Arrays.asList("msg", "order"), mine);
        manager.registerListener("msg", mine);
        manager.registerListener("coupon", other);
        // The empty id and the null listener must neither raise an error nor produce calls.
        manager.registerListener("", other);
        manager.registerListener("msg", null);

        NodeItem item = new NodeItem();
        manager.notifyListener("msg", item);
        manager.notifyListener("order", item);
        manager.notifyListener("coupon", item);
        manager.notifyListener("unknown", item);
        // A null item reaches no listener, so mine.ids stays at msg and order.
        manager.notifyListener("msg", null);

        assertEquals(Arrays.asList("msg", "order"), mine.ids);
        // The listener receives the very instance passed to notifyListener, not a copy.
        assertSame(item, mine.last);
        assertEquals(Arrays.asList("coupon"), other.ids);
    }

    @Test
    public void unregisteredListenerHearsNothingMore() {
        BadgeListenerManagerImpl manager = new BadgeListenerManagerImpl();
        Recorder r = new Recorder();
        manager.registerListener(Arrays.asList("msg", "order", "coupon"), r);
        manager.unRegisterListener(Arrays.asList("msg", "order"), r);
        // Unregistering a different Recorder for coupon leaves r registered there, so only coupon
        // still reaches r.
        manager.unRegisterListener("coupon", new Recorder());

        manager.notifyListener("msg", new NodeItem());
        manager.notifyListener("order", new NodeItem());
        manager.notifyListener("coupon", new NodeItem());
        assertEquals(Arrays.asList("coupon"), r.ids);
    }
}
