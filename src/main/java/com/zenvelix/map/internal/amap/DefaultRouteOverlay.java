/*
 * Draws a walking or driving route from an AMap route-search Path onto an AMap. The route is one
 * polyline running from the start point through the step polylines to the end point, plus start
 * and end markers. It can also move the camera to fit the route. The map, endpoints, icons and
 * markers are inherited RouteOverlay fields, filled by the constructor and setters. addToMap
 * rebuilds the polyline options from the route colour and width on each call, then dispatches on
 * the path type. addToMap and zoomToSpan catch every Throwable and only print it, so a failure
 * silently leaves a partial route or an unmoved camera.
 */
package com.zenvelix.map.internal.amap;

import android.graphics.Bitmap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.Path;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;
import com.zenvelix.map.internal.Converter;

import java.util.List;

/**
 * 封装了drivingRouteOerlay和walkRouteOverlay的自定义routeOverlay
 * <p>
 * 实现routeColor,routeWidth,startIcon,endIcon,zoomToSpan
 */
public class DefaultRouteOverlay extends RouteOverlay {
    private PolylineOptions polylineOptions;
    private Path path;

    /**
     * 构造函数
     *
     * @param amap     AMap
     * @param path     路径数据包括路线规划的起点和终点以及相关的步骤信息
     * @param start    起点的经纬度信息
     * @param end      终点的经纬度信息
     */
    public DefaultRouteOverlay(AMap amap, Path path, LatLonPoint start, LatLonPoint end) {
        this.mAMap = amap;
        this.path = path;
        // Converted once here. They become the first and last polyline vertices and are included
        // in the camera bounds.
        this.start = Converter.point2LatLng(start);
        this.end = Converter.point2LatLng(end);
    }

    @Override
    protected BitmapDescriptor getStartBitmapDescriptor() {
        // An icon set through setStartIcon replaces the base marker image and is wrapped into a
        // descriptor on each call.
        if (startIcon != null) {
            return BitmapDescriptorFactory
                    .fromBitmap(startIcon);
        } else {
            return super.getStartBitmapDescriptor();
        }
    }

    /**
     * 自定义终点icon
     */
    @Override
    protected BitmapDescriptor getEndBitmapDescriptor() {
        if (endIcon != null) {
            return BitmapDescriptorFactory
                    .fromBitmap(endIcon);
        } else {
            return super.getEndBitmapDescriptor();
        }
    }

    /**
     * 自定义起点icon
     */
    public void setStartIcon(Bitmap icon) {
        this.startIcon = icon;
    }

    /**
     * 自定义终点icon
     */
    public void setEndIcon(Bitmap icon) {
        this.endIcon = icon;
    }

    /**
     * 将路线全部点平移到地图可视区域
     */
    @Override
    public void zoomToSpan() {
        if (mAMap == null) {
            return;
        }
        try {
            LatLngBounds.Builder b = LatLngBounds.builder();
            if (start != null) {
                b.include(start);
            }
            if (end != null) {
                b.include(end);
            }
            // Any path that is not a DrivePath is cast to WalkPath. Another Path subclass throws
            // ClassCastException, which is caught below, so the camera stays put.
            List<?> walkPaths = path instanceof DrivePath
                    ? ((DrivePath) path).getSteps() : ((WalkPath) path).getSteps();
            for (int i = 0; i < walkPaths.size(); i++) {
                Object step = walkPaths.get(i);
                List<LatLonPoint> points = step instanceof DriveStep
                        ? ((DriveStep) step).getPolyline() : ((WalkStep) step).getPolyline();
                // Only the first point of each step joins the bounds; a step with points A, B, C
                // contributes only A. Steps with null or empty polylines are skipped.
                if (points != null && points.size() > 0) {
                    LatLonPoint point = points.get(0);
                    if (point != null) {
                        b.include(new LatLng(point.getLatitude(), point.getLongitude()));
                    }
                }
            }
            // 100 is the padding in pixels that AMap keeps between the bounds and the view edges.
            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(b.build(), 100));
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * 在地图上添加线路.
     */
    @Override
    public void addToMap() {
        // 初始化polylineoption
        initPolylineOptions();
        try {
            // A path that is neither walking nor driving draws nothing; the options are still
            // reset.
            if (path instanceof WalkPath) {
                buildWalkRoute();
            } else if (path instanceof DrivePath) {
                buildDriveRoute();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void initPolylineOptions() {
        // A fresh options object per addToMap keeps points from an earlier call from being
        // appended again. A polyline already drawn is not removed here.
        polylineOptions = null;
        polylineOptions = new PolylineOptions();
        polylineOptions.color(getRouteColor()).width(getRouteWidth());
    }

    private void buildWalkRoute() {
        List<WalkStep> steps = ((WalkPath) path).getSteps();
        // The query start and end are added as extra vertices, so the line joins them to the route
        // geometry even where they differ from its first or last step point.
        polylineOptions.add(start);
        for (int i = 0; i < steps.size(); i++) {
            WalkStep step = steps.get(i);

            addWalkStepToNormalLine(step);
        }
        polylineOptions.add(end);
        addStartAndEndMarker();

        drawPolyline();
    }

    private void drawPolyline() {
        // Z-index 99 is set on the options before the inherited addPolyLine draws them.
        addPolyLine(polylineOptions.zIndex(99f));
    }

    private void addWalkStepToNormalLine(WalkStep step) {
        // Unlike zoomToSpan, every vertex of the walking step is appended, not just the first.
        polylineOptions.addAll(Converter.points2LatLngs(step.getPolyline()));

    }

    private void buildDriveRoute() {
        List<DriveStep> drivePaths = ((DrivePath) path).getSteps();
        polylineOptions.add(start);
        for (DriveStep step : drivePaths) {
            List<LatLonPoint> latlonPoints = step.getPolyline();
            // Each vertex of every driving step is appended one by one, in step order.
            for (LatLonPoint latlonPoint : latlonPoints) {
                polylineOptions.add(Converter.point2LatLng(latlonPoint));
            }
        }
        polylineOptions.add(end);

        // Driving routes remove markers left from a previous call before adding new ones.
        if (startMarker != null) {
            startMarker.remove();
            startMarker = null;
        }
        if (endMarker != null) {
            endMarker.remove();
            endMarker = null;
        }

        addStartAndEndMarker();

        drawPolyline();
    }
}
