/*
 * Checks, through static calls only, three rules of the map layer: which region a latitude and
 * longitude fall in, the shift from GPS to GCJ-02 coordinates, and the rectangle a bounds builder
 * or the converter produces around given points.
 */
package com.zenvelix.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenvelix.map.api.position.LatLng;
import com.zenvelix.map.api.position.LatLngBounds;
import com.zenvelix.map.internal.Converter;

import org.junit.Test;

/** The region rules the map layer converts coordinates by, and the bounds it fits the camera to. */
public class MapRulesTest {

    @Test
    public void tellsMainlandFromHongKongMacauAndAbroad() {
        // Points are passed as latitude then longitude; the second point is one that
        // isInHongKongOrMacau accepts below, so the mainland check leaves it out.
        assertTrue(BoundsPointJudgeUtil.isInMainlandChina(31.23, 121.47));
        assertFalse(BoundsPointJudgeUtil.isInMainlandChina(22.28, 114.16));
        assertTrue(BoundsPointJudgeUtil.isInHongKongOrMacau(true, 22.28, 114.16));
        assertTrue(BoundsPointJudgeUtil.isInHongKongOrMacau(true, 22.19, 113.54));
        // With false as the first argument the same point is refused, so that flag switches the
        // Hong Kong and Macau check on or off.
        assertFalse(BoundsPointJudgeUtil.isInHongKongOrMacau(false, 22.28, 114.16));
        assertFalse(BoundsPointJudgeUtil.isInMainlandChina(25.03, 121.56));
        assertFalse(BoundsPointJudgeUtil.isInMainlandChina(35.68, 139.69));
    }

    @Test
    public void offsetsGpsPointsByTheSmallGcjShift() {
        // The shift is applied even to a point isInMainlandChina refuses, so this call makes no
        // region check of its own; index 0 of the result is latitude and index 1 is longitude.
        double[] gcj = CoordinatorUtils.gps84_To_Gcj02(22.28, 114.16);
        assertTrue(gcj[0] - 22.28 < 0.01 && gcj[0] - 22.28 > -0.01);
        // Longitude must move east by more than zero and less than 0.01 degrees, while latitude
        // may move either way within 0.01.
        assertTrue(gcj[1] - 114.16 > 0 && gcj[1] - 114.16 < 0.01);
    }

    @Test
    public void boundsHoldEveryIncludedPoint() {
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(new LatLng(30, 120))
                .include(new LatLng(31, 119))
                .include(new LatLng(30.5, 121))
                .build();
        // Each corner mixes coordinates from different points: latitude 30 comes from the first
        // point and longitude 119 from the second, so neither corner is a point that was included.
        assertEquals(new LatLng(30, 119), bounds.southwest);
        assertEquals(new LatLng(31, 121), bounds.northeast);
    }

    @Test
    public void aMapBoundsReachTheGivenMetersAroundTheCenter() {
        com.amap.api.maps.model.LatLngBounds bounds = Converter.aMapBounds(new LatLng(30, 120), 500f);
        // 500 m is about 0.0045 degrees of latitude.
        assertEquals(30.0045, bounds.northeast.latitude, 0.0002);
        // The 0.0002 degree tolerance is about 22 m; only latitude is checked.
        assertEquals(29.9955, bounds.southwest.latitude, 0.0002);
    }
}
