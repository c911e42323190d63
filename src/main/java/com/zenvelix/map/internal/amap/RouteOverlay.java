/*
 * Keeps what one route put on an AMap map so it can be taken off again. Subclasses draw lines
 * through addPolyLine, which records each one, and place the start and end markers through
 * addStartAndEndMarker; removeFromMap undoes both. Color and width have defaults that the setters
 * replace, and ZenvelixAMap sets them before it calls addToMap.
 */
package com.zenvelix.map.internal.amap;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.zenvelix.map.api.route.TripRouteOverlay;

import java.util.ArrayList;
import java.util.List;

/**
 * A route drawn on an AMap: its lines and its start and end markers, which removeFromMap takes
 * away again. Subclasses build the lines from a searched path.
 */
public abstract class RouteOverlay implements TripRouteOverlay {
    protected AMap mAMap;
    protected LatLng start;
    protected LatLng end;
    protected Marker startMarker;
    protected Marker endMarker;
    protected Bitmap startIcon;
    protected Bitmap endIcon;
    /**
     * Holds only the lines added through addPolyLine, and removeFromMap removes only these.
     */
    private final List<Polyline> polylines = new ArrayList<>();
    private int routeColor = Color.parseColor("#537EDC");
    private float routeWidth = 18f;

    public abstract void addToMap();

    public abstract void zoomToSpan();

    public void setRouteColor(int routeColor) {
        this.routeColor = routeColor;
    }

    public void setRouteWidth(float routeWidth) {
        this.routeWidth = routeWidth;
    }

    protected int getRouteColor() {
        return routeColor;
    }

    protected float getRouteWidth() {
        return routeWidth;
    }

    protected BitmapDescriptor getStartBitmapDescriptor() {
        return BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN);
    }

    protected BitmapDescriptor getEndBitmapDescriptor() {
        return BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED);
    }

    protected void addStartAndEndMarker() {
        // mAMap, start and end must be set first; the markers are kept so that removeFromMap can
        // take them away.
        startMarker = mAMap.addMarker(new MarkerOptions().position(start).icon(getStartBitmapDescriptor()));
        endMarker = mAMap.addMarker(new MarkerOptions().position(end).icon(getEndBitmapDescriptor()));
    }

    protected void addPolyLine(PolylineOptions options) {
        // Null options, or a null result from the map, add nothing to the list.
        if (options != null) {
            Polyline polyline = mAMap.addPolyline(options);
            if (polyline != null) {
                polylines.add(polyline);
            }
        }
    }

    @Override
    public void removeFromMap() {
        if (startMarker != null) {
            startMarker.remove();
            // Nulling the markers and clearing the list make a second removeFromMap do nothing.
            startMarker = null;
        }
        if (endMarker != null) {
            endMarker.remove();
            endMarker = null;
        }
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        polylines.clear();
    }
}
