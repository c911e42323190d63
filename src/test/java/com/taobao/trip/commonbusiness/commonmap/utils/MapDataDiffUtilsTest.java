/*
 * Checks the diff between a fresh marker list and the set already on the map, with markers matched
 * by position. The result is a map keyed by the add and delete list names: new positions go to
 * add, shown positions missing from the fresh list go to delete, and a marker with no position
 * lands in neither list.
 */
package com.taobao.trip.commonbusiness.commonmap.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.taobao.trip.commonbusiness.commonmap.model.base.MarkerData;
import com.zenvelix.map.api.position.LatLng;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Which map markers to add and which to remove when the marker list is refreshed. */
public class MapDataDiffUtilsTest {

    private static MarkerData marker(double lat, double lng) {
        MarkerData m = new MarkerData();
        m.setLatLng(new LatLng(lat, lng));
        return m;
    }

    @Test
    public void addsNewMarkersAndRemovesVanishedOnesByPosition() {
        MarkerData shownKept = marker(30.25, 120.16);
        MarkerData shownGone = marker(31.2, 121.4);
        // samePlace is a separate object at shownKept's coordinates, so it is matched by position
        // rather than identity and ends up in neither list.
        MarkerData samePlace = marker(30.25, 120.16);
        MarkerData fresh = marker(39.9, 116.4);
        MarkerData noPosition = new MarkerData();

        Map<String, List<MarkerData>> diff = MapDataDiffUtils.getDiffMarkerList(
                Arrays.asList(samePlace, fresh, noPosition),
                new HashSet<>(Arrays.asList(shownKept, shownGone)));

        assertEquals(1, diff.get(MapDataDiffUtils.LIST_ADD).size());
        assertSame(fresh, diff.get(MapDataDiffUtils.LIST_ADD).get(0));
        assertEquals(1, diff.get(MapDataDiffUtils.LIST_DEL).size());
        assertSame(shownGone, diff.get(MapDataDiffUtils.LIST_DEL).get(0));
    }

    @Test
    public void emptyUpdateRemovesEverythingAndUnchangedListGivesNoDiff() {
        MarkerData a = marker(1, 2);
        Map<String, List<MarkerData>> clear = MapDataDiffUtils.getDiffMarkerList(
                null, new HashSet<>(Collections.singletonList(a)));
        // A null update gives no add entry at all, not an empty list, so a caller has to check for
        // the key before reading it.
        assertFalse(clear.containsKey(MapDataDiffUtils.LIST_ADD));
        assertSame(a, clear.get(MapDataDiffUtils.LIST_DEL).get(0));

        // Equal positions on both sides give an empty map with neither key present.
        assertTrue(MapDataDiffUtils.getDiffMarkerList(
                Collections.singletonList(marker(1, 2)), new HashSet<>(Collections.singletonList(a))).isEmpty());
    }
}
