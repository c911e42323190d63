/*
 * Translates between this library's LatLng and CameraPosition types and the AMap SDK's, and
 * supplies geometry and color helpers for map drawing. Coordinates going to AMap pass through
 * toAMap, which may shift them with CoordinatorUtils; the list and camera conversions reuse the
 * single-point methods, so that shift applies to them too. Coordinates coming back through from
 * are copied without any shift. Every public method first checks InstrumentAPI for a handler of
 * its index on $surgeonFlag and forwards there instead of running its body.
 */
package com.zenvelix.map.internal;

import android.graphics.Color;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.services.core.LatLonPoint;
import com.zenvelix.map.BoundsPointJudgeUtil;
import com.zenvelix.map.CoordinatorUtils;
import com.zenvelix.map.ZenvelixMapSDK;
import com.zenvelix.map.api.position.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Converter {
    private static transient ISurgeon $surgeonFlag;

    private Converter() {
    }

    public static LatLng from(com.amap.api.maps.model.LatLng aMapLatLng) {
        if (!InstrumentAPI.support($surgeonFlag, "1")) {
            return new LatLng(aMapLatLng.latitude, aMapLatLng.longitude);
        }
        return (LatLng) $surgeonFlag.surgeon$dispatch("1", new Object[]{aMapLatLng});
    }

    public static List<LatLng> fromAMaps(Iterable<com.amap.api.maps.model.LatLng> aMapLatLngs) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (List) $surgeonFlag.surgeon$dispatch("2", new Object[]{aMapLatLngs});
        }
        ArrayList<LatLng> amaps = new ArrayList<>();
        // Keeps the input order; an empty iterable gives an empty list.
        for (com.amap.api.maps.model.LatLng aMapLatLng : aMapLatLngs) {
            amaps.add(from(aMapLatLng));
        }
        return amaps;
    }

    public static com.amap.api.maps.model.LatLng toAMap(LatLng latLng) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (com.amap.api.maps.model.LatLng) $surgeonFlag.surgeon$dispatch("3", new Object[]{latLng});
        }
        double lat = latLng.getLatitude();
        double lng = latLng.getLongitude();
        // The pair is replaced only when BoundsPointJudgeUtil.isInHongKongOrMacau returns true for
        // the point, called with the negated isAbroad flag. It then takes gps84_To_Gcj02's result,
        // with latitude at index 0 and longitude at index 1; otherwise the input passes through
        // unchanged.
        if (BoundsPointJudgeUtil.isInHongKongOrMacau(!ZenvelixMapSDK.isAbroad(), lat, lng)) {
            double[] gcj02 = CoordinatorUtils.gps84_To_Gcj02(lat, lng);
            lat = gcj02[0];
            lng = gcj02[1];
        }
        return new com.amap.api.maps.model.LatLng(lat, lng);
    }

    public static List<com.amap.api.maps.model.LatLng> toAMaps(Iterable<LatLng> coordinates) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (List) $surgeonFlag.surgeon$dispatch("4", new Object[]{coordinates});
        }
        ArrayList<com.amap.api.maps.model.LatLng> amaps = new ArrayList<>();
        for (LatLng coordinate : coordinates) {
            amaps.add(toAMap(coordinate));
        }
        return amaps;
    }

    public static CameraPosition convertToAMap(com.zenvelix.map.api.camera.CameraPosition cameraPosition) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return (CameraPosition) $surgeonFlag.surgeon$dispatch("6", new Object[]{cameraPosition});
        }
        // Zoom, tilt and bearing are narrowed from double to float for AMap's constructor, and the
        // target goes through toAMap.
        return new CameraPosition(toAMap(cameraPosition.target), (float) cameraPosition.zoom, (float) cameraPosition.tilt, (float) cameraPosition.bearing);
    }

    public static com.zenvelix.map.api.camera.CameraPosition from(CameraPosition cameraPosition) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (com.zenvelix.map.api.camera.CameraPosition) $surgeonFlag.surgeon$dispatch("7", new Object[]{cameraPosition});
        }
        // The library constructor takes bearing, target, tilt and zoom in that order, unlike
        // AMap's order of target, zoom, tilt and bearing.
        return new com.zenvelix.map.api.camera.CameraPosition((double) cameraPosition.bearing, from(cameraPosition.target), (double) cameraPosition.tilt, (double) cameraPosition.zoom);
    }

    public static LatLngBounds aMapBounds(LatLng center, float meters) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            return (LatLngBounds) $surgeonFlag.surgeon$dispatch("10", new Object[]{center, Float.valueOf(meters)});
        }
        // Going 1.414 × meters along the diagonals puts the corners about meters north/south and
        // east/west of the center. For meters = 1000, the NE corner moves about
        // 1414·cos45°/111000 ≈ 0.009 degrees north.
        double coefficient = ((double) meters) * 1.414;
        double[] centerPoint = {center.getLatitude(), center.getLongitude()};
        double[] northEastPoint = offsetCoordinate(coefficient, centerPoint, 45.0d);
        double[] southWestPoint = offsetCoordinate(coefficient, centerPoint, 225.0d);
        // Azimuth 225 is the opposite diagonal, so the south-west corner mirrors the north-east
        // one around the center; AMap's LatLngBounds takes the south-west corner first.
        return new LatLngBounds(new com.amap.api.maps.model.LatLng(southWestPoint[0], southWestPoint[1]), new com.amap.api.maps.model.LatLng(northEastPoint[0], northEastPoint[1]));
    }

    // Moves a point along an azimuth, taking about 111000 meters per degree of latitude.
    private static double[] offsetCoordinate(double meters, double[] point, double azimuthAngle) {
        if (!InstrumentAPI.support($surgeonFlag, "11")) {
            double[] coordinate = new double[2];
            coordinate[0] = point[0] + (Math.cos((3.141592653589793d * azimuthAngle) / 180.0d) * meters) / 111000.0d;
            // Longitude degrees shrink with latitude, so the east offset is divided by
            // cos(latitude). At latitude 60 the cosine is 0.5, so 1000 m east moves about
            // 1000/(0.5·111000) ≈ 0.018 degrees.
            coordinate[1] = point[1] + ((Math.sin((3.141592653589793d * azimuthAngle) / 180.0d) * meters) / (Math.cos((3.141592653589793d * point[0]) / 180.0d) * 111000.0d));
            return coordinate;
        }
        return (double[]) $surgeonFlag.surgeon$dispatch("11", new Object[]{Double.valueOf(meters), point, Double.valueOf(azimuthAngle)});
    }

    // 36 points, one every 10 degrees, on a circle of the given radius on the earth's sphere; the first point closes the ring.
    public static List<LatLng> circlePoints(LatLng center, double radius) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (List) $surgeonFlag.surgeon$dispatch("5", new Object[]{center, Double.valueOf(radius)});
        }
        int degreeNum = (int) Math.floor(36);
        double rad0 = 6371000.0d;
        // Angular distance on a sphere of radius 6371000 m; for example, a 6371 m radius gives
        // 0.001 radians.
        double base_a0 = radius / rad0;
        double base_b0 = (center.getLatitude() * 3.141592653589793d) / 180.0d;
        double base_l0 = (center.getLongitude() * 3.141592653589793d) / 180.0d;
        ArrayList<LatLng> circlePoints = new ArrayList<>();
        int i = 0;
        while (i < degreeNum) {
            double degree = (((double) (i * 10)) * 3.141592653589793d) / 180.0d;
            // The spherical destination formula gives the latitude reached from the center at
            // angular distance base_a0 on bearing degree, where bearing 0 points north.
            double latitude = Math.asin((Math.sin(base_b0) * Math.cos(base_a0)) + (Math.cos(base_b0) * Math.sin(base_a0) * Math.cos(degree)));
            // The longitude offset comes from atan2, which keeps the correct quadrant for bearings
            // past 90 degrees.
            double sphereInRadian = base_l0 + Math.atan2(Math.sin(degree) * Math.sin(base_a0) * Math.cos(base_b0), Math.cos(base_a0) - (Math.sin(base_b0) * Math.sin(latitude)));
            circlePoints.add(new LatLng((180.0d * latitude) / 3.141592653589793d, (180.0d * sphereInRadian) / 3.141592653589793d));
            i++;
        }
        circlePoints.add(circlePoints.get(0));
        return circlePoints;
    }

    public static float alpha(int color) {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            return ((Float) $surgeonFlag.surgeon$dispatch("9", new Object[]{Integer.valueOf(color)})).floatValue();
        }
        // The alpha channel is scaled from 0..255 to 0..1; for 0x80FF0000 this gives 128/255 ≈
        // 0.502.
        return ((float) Color.alpha(color)) / 255.0f;
    }

    public static int colorWithoutAlpha(int color) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("8", new Object[]{Integer.valueOf(color)})).intValue();
        }
        // Color.rgb sets alpha to 255, so 0x80FF0000 becomes 0xFFFF0000; together with alpha, this
        // splits a color into an opaque color and an opacity.
        return Color.rgb(Color.red(color), Color.green(color), Color.blue(color));
    }

    public static com.amap.api.maps.model.LatLng point2LatLng(LatLonPoint point) {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            return (com.amap.api.maps.model.LatLng) $surgeonFlag.surgeon$dispatch("12", new Object[]{point});
        }
        return new com.amap.api.maps.model.LatLng(point.getLatitude(), point.getLongitude());
    }

    public static List<com.amap.api.maps.model.LatLng> points2LatLngs(List<LatLonPoint> points) {
        if (!InstrumentAPI.support($surgeonFlag, "13")) {
            if (points == null) {
                // A null list maps to an empty list rather than to null.
                return Collections.emptyList();
            }
            // Sized to the input up front; each point goes through point2LatLng with no coordinate
            // shift.
            ArrayList<com.amap.api.maps.model.LatLng> list = new ArrayList<>(points.size());
            for (LatLonPoint point : points) {
                list.add(point2LatLng(point));
            }
            return list;
        }
        return (List) $surgeonFlag.surgeon$dispatch("13", new Object[]{points});
    }
}
