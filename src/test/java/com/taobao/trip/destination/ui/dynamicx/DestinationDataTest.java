/*
 * Tests the parsing of the destination page's answer into DestinationData and its in-place
 * conversion, in which the tab-content container's flat section list becomes one entry per
 * second-level tab named in the sticky container. It also checks that the tab switcher counts
 * those tabs, that a second conversion leaves the data unchanged, and that the tab title flag
 * depends on the sticky container.
 */
package com.taobao.trip.destination.ui.dynamicx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.destination.ui.dynamicx.feedsMore.NewTabSwitchManager;

import org.junit.Test;

/** The destination page's answer, brought into the per-tab form that the tab switcher reads. */
public class DestinationDataTest {

    /**
     * The sticky container names two tabs, "a" and "b". The tab-content container holds two flat
     * sections, s1 and s2, which share one template.
     */
    private static final String ANSWER = "{\"destId\":\"330100\",\"pageNo\":2,\"end\":false,\"containers\":["
            + "{\"type\":\"container-sticky\",\"sections\":[{\"items\":[{\"name\":\"攻略\",\"typeCode\":\"a\"},{\"name\":\"游记\",\"typeCode\":\"b\"}]}]},"
            + "{\"type\":\"container-tabContent\",\"sections\":[{\"id\":\"s1\",\"templateKey\":\"t1\"},{\"id\":\"s2\",\"templateKey\":\"t1\"}]}]}";

    @Test
    public void tabContentGetsOneEntryPerSecondTab() {
        DestinationData data = JSON.parseObject(ANSWER, DestinationData.class);
        assertTrue(data.hasGetGYLTitle());
        assertEquals(2, data.pageNo());

        DestinationData.changeTabContentDataFormart(data);
        NewTabSwitchManager tabs = new NewTabSwitchManager();
        tabs.processContainers(data.containers);

        // The switcher finds two second-level tabs, one for each sticky item.
        assertEquals(2, tabs.getSecondTabCount());
        // After conversion the tab-content sections hold one entry per tab. The first tab keeps
        // the real sections, so s2 is still at index 1. The second tab gets four placeholder
        // sections, the first of which carries s1's id.
        JSONArray perTab = data.containers.getJSONObject(1).getJSONArray("sections");
        assertEquals(2, perTab.size());
        JSONArray firstTab = perTab.getJSONArray(0).getJSONObject(0).getJSONArray("sections");
        assertEquals("s2", firstTab.getJSONObject(1).getString("id"));
        JSONArray placeholders = perTab.getJSONArray(1).getJSONObject(0).getJSONArray("sections");
        assertEquals(4, placeholders.size());
        assertEquals("s1", placeholders.getJSONObject(0).getString("id"));
    }

    @Test
    public void convertedContentIsLeftAsItIs() {
        DestinationData data = JSON.parseObject(ANSWER, DestinationData.class);
        DestinationData.changeTabContentDataFormart(data);
        // The converted JSON is compared as text, so any change made by a second conversion would
        // fail the test.
        String once = data.containers.toJSONString();
        DestinationData.changeTabContentDataFormart(data);
        assertEquals(once, data.containers.toJSONString());

        // Removing the sticky container, the first one, makes hasGetGYLTitle report false.
        data.containers.remove(0);
        assertFalse(data.hasGetGYLTitle());
    }
}
