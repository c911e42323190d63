/*
 * Tests the shared HomeExploreHistoryManager singleton: each case sets the limit first, adds
 * clicks, and drains them as a JSON object whose "click" array holds the kept clicks oldest first.
 * A drain with nothing kept gives null.
 */
package com.taobao.trip.home.dinamicx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;

import org.junit.Test;

/** Recent home-feed clicks, capped and drained into the next feed request. */
public class HomeExploreHistoryManagerTest {

    private final HomeExploreHistoryManager history = HomeExploreHistoryManager.getInstance();

    @Test
    public void keepsTheNewestClicksUpToTheLimitAndDrainsThem() {
        history.setMaxSize(3);
        // The empty click is skipped, leaving a, b, c and d; the limit of 3 drops the oldest, a.
        for (String c : new String[] {"a", "b", "", "c", "d"}) {
            history.addClick(c);
        }
        JSONObject drained = (JSONObject) history.drainClickHistory();
        assertEquals(Arrays.asList("b", "c", "d"), drained.getJSONArray("click"));
        assertNull(history.drainClickHistory());
    }

    @Test
    public void limitIsCappedAtFifteenAndZeroDisablesTracking() {
        history.setMaxSize(100);
        // With the limit cut to 15, twenty clicks keep item5 to item19.
        for (int i = 0; i < 20; i++) {
            history.addClick("item" + i);
        }
        JSONObject drained = (JSONObject) history.drainClickHistory();
        assertEquals(15, drained.getJSONArray("click").size());
        assertEquals("item5", drained.getJSONArray("click").get(0));

        history.setMaxSize(0);
        history.addClick("x");
        assertNull(history.drainClickHistory());
    }
}
