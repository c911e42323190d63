/*
 * Checks that markers handed in under one id are kept apart from those of another id: lists go in
 * under ids 1 and 2, and drawing id 1 must pass only its single marker to the map manager, which
 * the test replaces with one that records what it is given.
 */
package com.taobao.trip.commonbusiness.commonmap.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.taobao.trip.commonbusiness.commonmap.model.base.MarkerData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The map keeps each id's markers and draws those of the id asked for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonMapBizTest {

    private static MarkerData marker(String poiId) {
        MarkerData data = new MarkerData();
        data.setPoiId(poiId);
        return data;
    }

    @Test
    public void eachIdDrawsItsOwnMarkers() {
        final List<MarkerData> drawn = new ArrayList<>();
        // The anonymous manager overrides only addMarkers, so the drawn list holds exactly the
        // markers the biz pushes to the map.
        CommonMapBiz biz = new CommonMapBiz(new MapManager() {
            @Override
            public void addMarkers(List<MarkerData> markerList) {
                drawn.addAll(markerList);
            }
        });
        // The hotel marker is kept as a reference so the draw can be checked by identity, not only
        // by count.
        MarkerData hotel = marker("hotel1");
        biz.refreshMapData(1, Arrays.asList(hotel), false);
        biz.refreshMapData(2, Arrays.asList(marker("food1"), marker("food2")), false);

        // Only id 1 is asked for; had id 2's two markers been drawn as well, the size check below
        // would read 3 instead of 1.
        biz.addMarkers2Map(1);

        assertEquals(1, drawn.size());
        assertSame(hotel, drawn.get(0));
    }
}
